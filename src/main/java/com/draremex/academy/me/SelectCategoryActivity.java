/*
 * Shows the exam categories in a grid and records the one the user picks. initData loads the list
 * through DataProvider, stores it in mSharedConfig and hands it to SelectCategoryAdapter, and
 * initListener routes adapter taps to clickCate. A category without directions is written straight
 * into mSharedSession, synced, and followed by finish or HomeActivity. A category with directions
 * is passed on to SelectDirectionActivity. The activity stays registered on the EventBus from
 * onCreate to onDestroy, so a CloseCategoryEvent posted there once a direction is chosen closes
 * it.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.event.ChangeCategoryOrDirectionEvent;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.draremex.academy.R;

public class SelectCategoryActivity extends BaseAppActivity {

    private SelectCategoryAdapter mSelectCategoryAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Read from the CAN_BACK extra. When it is false, the header back button is hidden and
     * onBackPressed is ignored, so the user must choose a category.
     */
    private boolean canBack;
    /**
     * Intent extra key read by initData. An Intent that sets it to true lets the user leave this
     * screen without choosing.
     */
    public static final String CAN_BACK = "CAN_BACK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        // Registered here and unregistered in onDestroy, so onCloseEvent can be delivered for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        header.setCenterText(R.string.select_category);
    }

    /**
     * When true, a finished choice only closes this screen instead of opening HomeActivity. The
     * flag is forwarded to SelectDirectionActivity under the same extra key.
     */
    protected boolean justFinish;

    @Override
    protected void initData() {
        super.initData();
        canBack = getIntent().getBooleanExtra(SelectCategoryActivity.CAN_BACK, false);
        justFinish = getIntent().getBooleanExtra("JUST_FINISH_AFTER_CHOOSE", false);
        if (!canBack) {
            header.setLeftVisible(false);
        }
        mSelectCategoryAdapter = new SelectCategoryAdapter(this);
        // Two columns by default; onSuccess drops to one column when only one category comes back.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv.setAdapter(mSelectCategoryAdapter);
        Ln.e("initData categoryId = " + mSharedSession.getCategoryId() + " directionId = " + mSharedSession.getDirectionId());

        // A null result is replaced by an empty list, so setCategories and setList always receive
        // a list; an empty list just shows an empty grid.
        DataProvider.getCategoryListWithCache(this, new DataProvider.OnRespondListener<List<CategoryVo>>() {
            @Override
            protected void onSuccess(List<CategoryVo> data) {
                super.onSuccess(data);
                if (data == null) {
                    data = new ArrayList<>();
                }
                mSharedConfig.setCategories(data);
                // A single category would otherwise sit in one of two columns, so the grid is
                // rebuilt with one column.
                if (data.size() == 1) {
                    rv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                }
                mSelectCategoryAdapter.setList(data);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSelectCategoryAdapter.setOnCategoryClickListener(new SelectCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onclick(final CategoryVo categoryVo, boolean selectChanged) {
                // A newly selected card gets a 300 ms delay, which lets the adapter's 300 ms and
                // 400 ms selection animations play before the screen moves on. Tapping the already
                // selected card proceeds at once.
                if (selectChanged) {
                    rv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickCate(categoryVo);
                        }
                    }, 300);
                } else {
                    clickCate(categoryVo);
                }
            }
        });
    }


    /**
     * Returns early if the activity is finishing or no category was passed. CommonDownload is
     * stopped before any session value changes.
     */
    public void clickCate(CategoryVo categoryVo) {
        if (isFinish() || categoryVo == null) {
            return;
        }
        CommonDownload.stopDownload(false);
        String categoryName = categoryVo.getCategoryName();
        initQQ(categoryName);
        // The IsLaw flag becomes true when the name contains either of the two substrings tested.
        // A blank name leaves the previous flag untouched.
        if (!StringUtils.isBlank(categoryName) && null != categoryName) {
            mSharedConfig.setIsLaw(categoryName.contains("司法")
                    || categoryName.contains("法律"));
        }
        // With no directions, the direction fields are cleared to 0 and null and the subject index
        // is reset to 0. This happens before ChangeCategoryOrDirectionEvent is posted, so
        // subscribers read the new state.
        if (ListUtils.isEmpty(categoryVo.getDirectionList())) {
            mSharedSession.setCategoryName(categoryName);
            mSharedConfig.setExamSubjectIndex(0);
            mSharedSession.setCategoryId(categoryVo.getCategoryId());
            mSharedSession.setDirectionId(0);
            mSharedSession.setDirectionName(null);
            mSharedSession.setDirectionShortName(null);
            EventBus.getDefault().post(new ChangeCategoryOrDirectionEvent());
            switchCategory();
        } else {
            // The whole CategoryVo is passed along. Nothing is stored in the session until a
            // direction is confirmed on the next screen.
            Intent intent = new Intent(SelectCategoryActivity.this, SelectDirectionActivity.class);
            intent.putExtra("CATEGORY_VO", categoryVo);

            intent.putExtra("JUST_FINISH_AFTER_CHOOSE", justFinish);
            toActivity(intent);
        }
    }

    /**
     * Sends the session's category and direction ids through syncCateAndDirection. The response is
     * not used, and navigation does not wait for it.
     */
    private void switchCategory() {
        final int categoryId = mSharedSession.getCategoryId();
        final int directionId = mSharedSession.getDirectionId();
        Ln.e("switchCategory categoryId = " + categoryId + " directionId = " + directionId);
        DataProvider.syncCateAndDirection(this, categoryId, directionId, new DataProvider.OnRespondListener() {
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
            }
        });
        // With justFinish set, only this screen closes. Otherwise HomeActivity opens and this
        // activity finishes.
        if (justFinish) {
            finish();
        } else {
            toActivityAfterFinishThis(HomeActivity.class);
        }
    }


    /**
     * Maps the category name to a QQ value stored in mSharedConfig. Each pattern matches when the
     * name contains its two characters in that order, possibly with other characters between them,
     * and the first match wins. So a name that also fits a later pattern still gets the earlier
     * value. A null or unmatched name stores null.
     */
    private void initQQ(String name) {
        if (name == null) {
            mSharedConfig.setQQ(null);
        } else if (Pattern.compile(".*一.*建.*").matcher(name).matches()) { // 一建
            mSharedConfig.setQQ("800000001");
        } else if (Pattern.compile(".*二.*建.*").matcher(name).matches()) { // 二建
            mSharedConfig.setQQ("800000002");
        } else if (Pattern.compile(".*司.*法.*").matcher(name).matches()) { // 司法
            mSharedConfig.setQQ("800000003");
        } else if (Pattern.compile(".*注.*册.*").matcher(name).matches()) { // 注册
            mSharedConfig.setQQ("800000004");
        } else if (Pattern.compile(".*消.*防.*").matcher(name).matches()) { // 消防
            mSharedConfig.setQQ("800000005");
        } else if (Pattern.compile(".*药.*师.*").matcher(name).matches()) { // 药师
            mSharedConfig.setQQ("800000006");
        } else {
            mSharedConfig.setQQ(null);
        }
    }


    /**
     * Posted by SelectDirectionActivity after a direction is confirmed, so this category screen
     * underneath also closes. It is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseCategoryEvent mChangeCateEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marker event with no fields; only its type is used to route it to onCloseEvent.
     */
    public static class CloseCategoryEvent {
    }

    /**
     * Back is swallowed unless CAN_BACK was true.
     */
    @Override
    public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        }
    }
}
