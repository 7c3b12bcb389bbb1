/*
 * Base screen for a course module's lesson list. It reads the module, goods and course flags from
 * the Intent, fills the header, progress ring and teacher row, and leaves loading to the
 * requestMoudleDetail and updateList hooks that subclasses override. The first load and the
 * network-error retry call the hook with true; pull refresh and a SubjectLastPlayEvent pass false.
 * EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.draremex.academy.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleDetail;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.LessonLastPlay;
import com.draremex.academy.event.SubjectLastPlayEvent;
import com.draremex.academy.listener.AppBarStateChangeListener;
import com.draremex.academy.live.CommonLive;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.CircleProgressView;
import com.draremex.app.lx.R;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LessonBaseListActivity extends BaseAppActivity {

    @Nullable @BindView(R.id.app_bar) AppBarLayout appBarLayout;
    @Nullable @BindView(R.id.txt_name) TextView txtName;
    @Nullable @BindView(R.id.txt_section) TextView txtSection;
    @Nullable @BindView(R.id.layout_progress) FrameLayout layoutProgress;
    @Nullable @BindView(R.id.circle_progress) CircleProgressView circleProgress;
    @Nullable @BindView(R.id.txt_progress) TextView txtProgress;
    @Nullable @BindView(R.id.layout_teacher) LinearLayout layoutTeacher;
    /**
     * All views are optional, so a subclass layout may leave any of them out.
     */
    @Nullable @BindView(R.id.rl_lesson_download) View mRlLessonDownload;

    protected GoodsModuleVo mGoodsModuleVo;
    protected GoodsModuleDetail mGoodsModuleDetail;
    protected int mModuleId;
    protected Goods4SaleVo mGoods4SaleVo;

    /**
     * Last watch record for this module from the local database; it stays null when no module was
     * passed.
     */
    protected LessonLastPlay mSubjectLastPlay;

    protected boolean mIsFreeCourse;
    protected int mCourseType;

    /**
     * Defaults to -1 when the Intent has no FROM extra, as mCourseType does for COURSE_TYPE.
     */
    protected int mFrom = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Collapsed, the module name has scrolled away with txtName, so the header shows its
        // centre text and divider; expanded, both are hidden again.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override public void onStateChanged(AppBarLayout appBarLayout,State state) {
                if(state == State.EXPANDED){
                    header.setCenterVisible(false);
                    header.setLineVisible(false);
                }else if(state == State.COLLAPSED){
                    header.setCenterVisible(true);
                    header.setLineVisible(true);
                }
            }
        });
    }

    @Override public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        mGoodsModuleVo = (GoodsModuleVo) intent.getSerializableExtra("GOODS_MODULE");
        mGoods4SaleVo = (Goods4SaleVo) intent.getSerializableExtra("GOODS_SALE_VO");
        mIsFreeCourse = intent.getBooleanExtra("COURSE_FREE",false);
        mCourseType = intent.getIntExtra("COURSE_TYPE", -1);

        mFrom = intent.getIntExtra("FROM", -1);

        if (mGoodsModuleVo != null) {
            txtName.setText(mGoodsModuleVo.getModuleName());
            CommonUtils.setTextBold(txtName);
            header.setCenterText(mGoodsModuleVo.getModuleName());
            mModuleId = mGoodsModuleVo.getModuleId();

            DBController db = DBController.getInstance();
            mSubjectLastPlay = db.queryLastWatchRecordByModuleId(mGoodsModuleVo.getModuleId());

            Ln.e("initData mGoodsModuleVo = " + mGoodsModuleVo.toString());
        }

        // True marks the first load, the one made with the full page state.
        requestMoudleDetail(true);

        updateModuleInfo();

        showTeachers();

        // Trial users cannot download lessons, so the download row is shown only to owners.
        if(mRlLessonDownload != null){
            if(isAudition()){
                mRlLessonDownload.setVisibility(View.GONE);
            }else{
                mRlLessonDownload.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * True only when goods are known and not purchased; without goods the user counts as an owner,
     * so progress and download stay visible.
     */
    protected boolean isAudition(){
        return (mGoods4SaleVo==null || mGoods4SaleVo.isPurchased()) ? false : true;
    }


    /**
     * Delivered on the main thread; refreshes the list first and then reloads the module detail
     * without the full page state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onUserEvent(SubjectLastPlayEvent event){
        Ln.e("SubjectLastPlayEvent");
        updateList();
        requestMoudleDetail(false);
    }

    /**
     * Replaces the base refresh without calling super and only reloads the detail.
     */
    @Override protected void onPullRefresh() {
        requestMoudleDetail(false);
    }

    @Override
    protected void onNetErrorRefresh(){
        super.onNetErrorRefresh();
        requestMoudleDetail(true);
    }

    /**
     * Empty hooks that subclasses fill in; the base class only decides when they run.
     */
    protected void requestMoudleDetail(boolean needPage){}

    protected void updateList(){}

    private void showTeachers() {
        if (mGoodsModuleVo != null) {
            CommonLive.showTeachers(this, layoutTeacher, mGoodsModuleVo.getTeacherList(),true);
        }
    }

    /**
     * For trial users the progress block is hidden; otherwise the percentage drives both the ring
     * and the label, e.g. progress 45 sets the ring to 0.45 and the text to "45".
     */
    protected void updateModuleInfo() {
        if (mGoodsModuleVo != null) {
            if(isAudition()){
                layoutProgress.setVisibility(View.GONE);
            }else{
                int rate = mGoodsModuleVo.getProgress();
                if(mGoodsModuleDetail!=null){
                    rate = mGoodsModuleVo.getProgress();
                }
                circleProgress.setVisibility(View.VISIBLE);
                circleProgress.setProgress((float) rate / 100);
                txtProgress.setText(String.valueOf(rate));
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the event bus no longer delivers events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
