/*
 * Shows one goods item for sale as a row of subject tabs over a pager of subject pages. beforeInit
 * takes the goods object from the Intent, and initData and each refresh path fetch its detail
 * through DataProvider. setSubjectVos then copies the returned subjects into the one list that
 * both the pager adapter and the indicator adapter read. The selected subject index lives in
 * mSharedConfig: page swipes and tab taps write it, and updateTabs and the subject chooser read
 * it. A delayed Handler message closes an optional category-change dialog two seconds after it
 * opens.
 */
package com.draremex.academy.lesson;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.view.FixViewPager;
import com.draremex.academy.view.dialog.CategoryChangeDialog;
import com.draremex.app.lx.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class LessonActivity extends BaseAppActivity {

    /**
     * Message code for the delayed dialog close; onDestroy removes pending messages by the literal
     * 0, so this value must stay 0.
     */
    private static final int CATEGORY_CHANGE = 0;
    /**
     * Request code for SubjectChooseActivity, matched in onActivityResult.
     */
    private static final int CHOOSE_SUBJECT = 301;
    /**
     * A single list instance shared by reference with LessonAdapter and read by the indicator
     * adapter; setSubjectVos refills it in place rather than replacing it, so every reader sees
     * the same contents and indexes.
     */
    private List<SubjectVo> subjectVos = new ArrayList<>();
    private LessonAdapter pagerAdapter;
    private CommonNavigator commonNavigator;
    private Goods4SaleVo mGoods4SaleVo;

    @BindView(R.id.iv_more) ImageView ivMore;

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates the activity.
     */
    private CategoryHandler handler = new CategoryHandler();
    /**
     * Kept so onDestroy can dismiss the dialog if it is still open.
     */
    private CategoryChangeDialog categoryDialog;

    @BindView(R.id.tab)
    MagicIndicator tab; // 页签

    @BindView(R.id.rl_tb) View rlTb; // 页签

    @BindView(R.id.vp) FixViewPager vp;

    @BindView(R.id.back) ImageView back;
    @BindView(R.id.tv_title) TextView tvTitle;

    @BindView(R.id.rl_title) RelativeLayout rlTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_lesson_experience, null);
        setContentView(contentView);
        // Runs after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        Intent intent = getIntent();
        // Without an Intent no goods are set, and loadDataFromServer later shows the no-data
        // state.
        if(null==intent) return;
        mGoods4SaleVo = (Goods4SaleVo) intent.getSerializableExtra("GOODS_SALE_VO");
        boolean isCategoryChange = intent.getBooleanExtra("CATEGORY_CHANGE_DIALOG_DISPLAY",false);
        if(isCategoryChange){
            String oldCategory = intent.getStringExtra("OLD_CATEGORY");
            String newCategory = intent.getStringExtra("NEW_CATEGORY");
            CategoryChangeDialog dialog = categoryDialog = new CategoryChangeDialog(this);
            dialog.setCategory(oldCategory,newCategory);
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            // 延时关闭对话框
            Message msg = new Message();
            msg.what = CATEGORY_CHANGE;
            msg.obj = dialog;
            handler.sendMessageDelayed(msg,2000);
        }
    }

    @Override
    protected void onPullRefresh(){
        super.onPullRefresh();
        // Pull-to-refresh reloads the whole subject list from the server.
        loadDataFromServer();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarLightMode();

        // initAdapter and initIndicator must both have run before setSubjectVos, which uses
        // pagerAdapter and commonNavigator.
        initTitle();
        initAdapter();
        initIndicator();
    }

    @Override public boolean isPullRefreshEnable() {
        return true;
    }

    private void initTitle(){
        if(mGoods4SaleVo!=null){
            tvTitle.setText(mGoods4SaleVo.getGoodsName());
        }
    }

    @Override
    protected void initData(){
        super.initData();
        loadDataFromServer();
    }

    private void loadDataFromServer(){
        if(mGoods4SaleVo != null){
            int goodsId = mGoods4SaleVo.getGoodsId();
            // A goods id of -1 counts as no id: no request is sent and no page state is set.
            if(goodsId != -1){
                showProgressDialog();
                DataProvider.getGoodsDetail(getActivity(), new DataProvider.OnRespondListener<GoodsVo>() {
                    @Override public void onSuccess(GoodsVo vo) {
                        // The response can arrive after the activity is finishing; returning early
                        // keeps it from touching views or dialogs.
                        if(isFinish()) return;
                        closeProgressDialog();
                        showError(PageErrorStatus.NORMAL);
                        if(vo!=null){
                            List<SubjectVo> sublist = vo.getSubjects();
                            // A null or empty subject list shows the no-data state and leaves the
                            // current tabs and pages as they were.
                            if(sublist==null||sublist.isEmpty()){
                                showError(PageErrorStatus.NO_DATA);
                                return;
                            }
                            showError(PageErrorStatus.NORMAL);
                            //赋值
                            setSubjectVos(sublist);
                        }else{
                            showError(PageErrorStatus.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(String error){
                        super.onFail(error);
                        if(isFinish()) return;
                        closeProgressDialog();
                        // Network failure shows the retry state, whose refresh path calls
                        // loadDataFromServer again.
                        showError(PageErrorStatus.NET_ERROR);
                    }
                },goodsId);
            }
        }else{
            showError(PageErrorStatus.NO_DATA);
        }
    }

    @Override
    protected void showError(PageErrorStatus status) {
        super.showError(status);
        // noData comes from the base class and may not exist yet, hence the null check before
        // giving it a white background.
        if(status == PageErrorStatus.NO_DATA && noData != null){
            noData.setBackResource(R.color.white);
        }
    }

    @Override
    protected void onNetErrorRefresh(){
        super.onNetErrorRefresh();
        loadDataFromServer();
    }

    @Override
    protected void initListener(){
        super.initListener();
        // Forwards every pager event to the navigator, which is not otherwise attached to the
        // ViewPager, so the indicator follows swipes.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                commonNavigator.onPageScrolled(i,v,i1);
            }

            @Override public void onPageSelected(int position) {
                commonNavigator.onPageSelected(position);
                // A scroll with zero offset snaps the indicator fully onto the new tab; saving the
                // index lets the same subject reopen next time.
                commonNavigator.onPageScrolled(position, 0, 0);
                mSharedConfig.setLessonCurSubjectIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                commonNavigator.onPageScrollStateChanged(i);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
    private void initAdapter() {
        pagerAdapter = new LessonAdapter(getSupportFragmentManager(), getActivity());
        pagerAdapter.setSubjectVos(subjectVos);
        // Subject pages are built without their own pull-to-refresh; the activity's refresh
        // reloads all subjects instead.
        pagerAdapter.setCanPullRefresh(false);
        vp.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        vp.setOffscreenPageLimit(1);
    }

    /**
     * Reads the saved index back and moves the indicator and pager to it. An index past the end is
     * reset: with 3 subjects, a saved 3 gives 3 + 1 > 3, so 0 is stored and shown. With an empty
     * list only the titles are refreshed.
     */
    private void updateTabs(){
        commonNavigator.getAdapter().notifyDataSetChanged();
        int index = mSharedConfig.getLessonCurSubjectIndex();
        if(!ListUtils.isEmpty(subjectVos)) {
            if(index + 1 > subjectVos.size()){
                mSharedConfig.setLessonCurSubjectIndex(0);
                index = 0;
            }
            commonNavigator.onPageSelected(index);
            commonNavigator.onPageScrolled(index, 0, 0);
            vp.setCurrentItem(index);
        }
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() {
                // Counts the same list as the pager adapter, so tab i and page i always describe
                // the same subject.
                return subjectVos == null ? 0 : subjectVos.size();
            }

            @Override public IPagerTitleView getTitleView(Context context,final int index) {
                SimplePagerTitleView simpleTitle = CommonLesson.getPagerTitle(context);
                // With no title view the navigator gets null for this slot.
                if(simpleTitle==null) return null;
                SubjectVo subjectVo = subjectVos.get(index);
                simpleTitle.setText(subjectVo.getSubjectShortName());
                // The tag carries the index into the click listener, which reads it back from the
                // view.
                simpleTitle.setTag(index);
                simpleTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        int index = (int)v.getTag();
                        // Saves first because updateTabs reads the index from mSharedConfig; the
                        // pager move it triggers saves the same index again through
                        // onPageSelected.
                        mSharedConfig.setLessonCurSubjectIndex(index);
                        updateTabs();
                    }
                });
                return simpleTitle;
            }

            @Override public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });
        tab.setNavigator(commonNavigator);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the subject chooser is handled; updateTabs takes the index from mSharedConfig, and
        // the result Intent is not read.
        switch (requestCode){
            case CHOOSE_SUBJECT:
                if(resultCode == RESULT_OK){
                    updateTabs();
                }
                break;
        }
    }

    /**
     * Refills the shared list in place, leaving it empty for null or empty input, then refreshes
     * pages and titles. After 150 ms the indicator's width is read: if it plus 50 dp reaches the
     * screen width, the more icon is shown. Example: screen 1080 px, 50 dp as 150 px, tab 950 px
     * gives 1100 ≥ 1080, so visible.
     */
    public void setSubjectVos(List<SubjectVo> subjectVos) {
        this.subjectVos.clear();
        if (ListUtils.isNotEmpty(subjectVos)) this.subjectVos.addAll(subjectVos);
        pagerAdapter.setSubjectVos(this.subjectVos);
        commonNavigator.getAdapter().notifyDataSetChanged();
        tab.postDelayed(new Runnable() {
            @Override public void run() {
                if(isFinish()) return;
                // The delayed task can run after views are unbound, so it stops when either view
                // is gone.
                if(tab==null||ivMore==null) return;
                int tabWidth = tab.getWidth();
                int icoMoreWidth = ScreenUtils.dip2px(getActivity(),50);
                int ivWidth = tabWidth + icoMoreWidth;
                int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                if(ivWidth >= screenWidth){
                    ivMore.setVisibility(View.VISIBLE);
                }else{
                    ivMore.setVisibility(View.GONE);
                }
                // Runs last so the restored subject is selected after the new titles are in place.
                updateTabs();
            }
        },150);
    }

    @OnClick(R.id.iv_more) public void subjectChoose(){
        Intent intent = new Intent(this,SubjectChooseActivity.class);
        // The ArrayList is sent whole with the current index; the choice comes back through
        // onActivityResult.
        intent.putExtra("SUBJECTVOS", (Serializable) subjectVos);
        intent.putExtra("SUBJECT_INDEX", mSharedConfig.getLessonCurSubjectIndex());
        intent.putExtra("CHOOSE_MODE", 0);
        startActivityForResult(intent, CHOOSE_SUBJECT);
        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.still);
    }

    /**
     * Static, so queued messages hold no reference to the activity; it works only from the
     * message's own fields.
     */
    static class CategoryHandler extends Handler{

        private CategoryHandler(){
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CATEGORY_CHANGE && msg.obj != null && msg.obj instanceof CategoryChangeDialog){
                CategoryChangeDialog dialog = (CategoryChangeDialog) msg.obj;
                if(dialog.isShowing()) dialog.dismiss();
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops a close message still queued and dismisses the dialog so it does not outlive the
        // activity's window.
        handler.removeMessages(0);
        if(categoryDialog != null && categoryDialog.isShowing()) categoryDialog.dismiss();
    }
}
