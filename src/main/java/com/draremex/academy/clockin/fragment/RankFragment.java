/*
 * Shows a paged ranking list for one task, fetched with RankListRequest from taskId, dataType (1
 * check-in days, 2 total study time), timeType, the page number and a page size of 20. Arguments
 * are read in onCreateView, views and the first request are set up in onViewCreated, and scrolling
 * to the bottom requests the next page and appends it to the adapter. When timeType is not 1, a
 * popup lets the user switch dataType, which clears the list, restarts from page 1 and tells a
 * RankingListActivity host. loadGeneration keeps next-page replies from a superseded load away
 * from the list, and isLoadingMore stops duplicate next-page requests.
 */
package com.draremex.academy.clockin.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.activity.RankingListActivity;
import com.draremex.academy.clockin.adapter.RankFragmentAdapter;
import com.draremex.academy.clockin.bean.RankListData;
import com.draremex.academy.clockin.request.RankListRequest;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.view.EmptyView;

import java.util.List;

import unnamed.CacheMode;

@Instrumented
public class RankFragment extends Fragment {
    private RecyclerView               mRecyclerView; // 排行列表选择
    /**
     * Stays -1 only when there are no arguments; with arguments, a missing TASKID key reads as 0,
     * as Bundle.getInt does.
     */
    private int                        taskId           = -1;
    private int                        dataType         = 2;                        // 排行类型 1：坚持打卡天数、2：学习总时长。 判断popmenu中是哪一种
    /**
     * A value of 1 hides the type selector and leaves its row unclickable; any other value enables
     * the popup.
     */
    private int                        timeType         = 1;
    private int                        pageNum          = 1;
    /**
     * True from a next-page request until its matching reply, so further scrolling cannot send a
     * second request for the same page.
     */
    private boolean                    isLoadingMore    = false;
    /**
     * Bumped by each fresh load; a next-page reply whose captured value differs is dropped.
     */
    private int                        loadGeneration   = 0;
    private final int                  DATA_TYPE_DAYS   = 1;
    private final int                  DATA_TYPE_TOTAL_TIME = 2;
    private ImageView                  mImageSelecter;  // 排行榜类型选择 ： 总学习时常和坚持就行
    private LinearLayout               mllStudySelector;
    private PopupWindow                popupWindow; // 自定义弹出选择框
    private final int                  defaultPageNum   = 1;
    private RankFragmentAdapter        mAdapter;
    private final int                  DEFAULT_PAGE_SIZE = 20;
    private final String               TAG              = "RankFragment";
    private TextView                   mTvTypeName;
    private EmptyView                  emptyView;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initDatas();
        initListener();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated, because initViews and initListener branch
        // on timeType.
        initIntentData();

        return View.inflate(getContext(), R.layout.fragment_ranklist, null);
    }

    public void initViews() {
        // getView is non-null only after onCreateView returns, which is why these lookups run from
        // onViewCreated.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview_rank);
        mImageSelecter = (ImageView) getView().findViewById(R.id.iv_select_model);
        mllStudySelector = getView().findViewById(R.id.ll_study_total_time);
        mTvTypeName = getView().findViewById(R.id.tv_data_type);
        if (timeType == 1) { // timeType 为 1 时不能选择排行类型
            mImageSelecter.setVisibility(View.INVISIBLE);
        }

        emptyView = getView().findViewById(R.id.epview_rank);
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        resumeViews();
    }

    /**
     * The label is refreshed on every resume, so a DATATYPE argument of 1 shows the check-in days
     * text; other values leave the text unchanged.
     */
    private void resumeViews() {
        // 其他界面确保之前的值不变
        if (mTvTypeName != null) {
            if (dataType == DATA_TYPE_TOTAL_TIME) {
                mTvTypeName.setText("学习总时长");
            } else if (dataType == DATA_TYPE_DAYS) {
                mTvTypeName.setText("坚持打卡天数");

            }
        }
    }

    public void initDatas() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        initRankListData();

    }


    private void initIntentData() {
        if (getArguments() != null) {
            taskId = getArguments().getInt("TASKID");
            timeType = getArguments().getInt("TIMETYPE");
            // Passing dataType as the default keeps 2 when the key is absent, unlike the two keys
            // above.
            dataType = getArguments().getInt("DATATYPE", dataType);
        }
    }

    public void initRankListData() {
        // Restarting from page 1 and clearing isLoadingMore lets the next bottom scroll ask for
        // page 2 again.
        pageNum = defaultPageNum;
        isLoadingMore = false;
        // Bumping the generation makes any next-page reply still in flight return without touching
        // the list or pageNum. For example, a page 3 request sent under generation 1 that comes
        // back after a type switch to generation 2 is dropped.
        ++loadGeneration;

        RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE, new RankListRequest(taskId,dataType,timeType,pageNum,DEFAULT_PAGE_SIZE),
                new HxJsonCallBack<List<RankListData.DataBean>>(getActivity()) {
                    @Override
                    public void onFail(Throwable throwable) {
                        Log.i(TAG, "onFail");
                        showErrorView();
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<RankListData.DataBean>> response) {
                        // The list is made visible first; an empty page then hides it again
                        // through showErrorView.
                        mRecyclerView.setVisibility(View.VISIBLE);
                        Log.i(TAG, "onSuccess");

                        if (ListUtils.isEmpty(response.data)){
                            showErrorView();
                        } else {
                            hideErrorView();
                            // A new adapter replaces the previous list, and it receives this
                            // fragment as well as the rows.
                            mAdapter = new RankFragmentAdapter(getActivity(), (response.data), RankFragment.this);
                            mRecyclerView.setAdapter(mAdapter);
                                }
                            }

                        });

                }

    private void hideErrorView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resetting pageNum to 1 keeps later page numbers counting from the first page.
     */
    private void showErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setIvEmpty(R.mipmap.iv_error_rank_null);
        emptyView.setBackResource(0);
        emptyView.setHint("暂无排行信息!");
        mRecyclerView.setVisibility(View.GONE);
        pageNum = 1;
    }


    /**
     * Only a RankingListActivity host is told of the new type and asked to switch the user info;
     * other hosts are left as they are.
     */
    private void changeActivityDataType(int selectType) {
        FragmentActivity activity = getActivity();
        if (activity instanceof RankingListActivity) { // 点击popmenu 切换dataType
            ((RankingListActivity) activity).setmDatatype(selectType); // 将选择的类型通知给activity
            ((RankingListActivity) activity).changeUserInfo(taskId, timeType, selectType); // 切换用户信息
        }
    }

    public void initListener() {
        if (timeType == 1) { // timeType 为 1 时不能选择排行类型
            // For timeType 1 the row is made unclickable and no listener is attached, so the popup
            // never opens.
            mllStudySelector.setClickable(false);
        } else {
            mllStudySelector.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    popUpWindow(v, new PopWindowCallback() {
                        @Override
                        public void allSelected() {
                            // Selecting total time sets type 2, empties the old rows so they do
                            // not show under the new label, and refetches from page 1.
                            dataType = DATA_TYPE_TOTAL_TIME;
                            mTvTypeName.setText("学习总时长");
                            if (mAdapter != null) {
                                mAdapter.clearData();
                            }
                            initRankListData();// 每次重新选择都要请求
                            Log.i(TAG, "allSelected");
                            changeActivityDataType(dataType); // 影响以上的排行榜选择

                        }

                        @Override
                        public void checkDaySelected() {
                            // Same steps as for total time, with type 1.
                            dataType = DATA_TYPE_DAYS;
                            mTvTypeName.setText("坚持打卡天数");
                            if (mAdapter != null) {
                                mAdapter.clearData();
                                Log.i(TAG, "checkDaySelected");

                            }
                            initRankListData();
                            changeActivityDataType(dataType);
                        }

                    });
                }
            });
        }
        // Registered for both timeType cases, so paging works whether or not the type can change.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // onScrolled fires on every scroll step, so a step that ends at the bottom
                // requests another page only when none is pending.
                if (!isLoadingMore && isSlideToBottom(recyclerView)) {
                    Log.d(TAG, "SCROLL TO BOTTOM");
                    requestwhenScrollBottom();
                    // 加载更多数据
                }
            }
        });
    }

    private void requestwhenScrollBottom() { // 加载下一页
        // The page number advances before sending: after the first page, the first bottom scroll
        // asks for page 2.
        ++pageNum;
        isLoadingMore = true;
        // Captured so the reply can tell whether initRankListData ran while it was pending.
        final int generation = loadGeneration;
        RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE, new RankListRequest(taskId,dataType,timeType,pageNum,DEFAULT_PAGE_SIZE),
                new HxJsonCallBack<List<RankListData.DataBean>>(getActivity()) {
                    @Override
                    public void onFail(Throwable throwable) {
                        Log.i(TAG, "onFail");
                        // A stale reply leaves isLoadingMore and pageNum alone, since
                        // initRankListData already reset both for the new load.
                        if (generation != loadGeneration) {
                            return;
                        }
                        isLoadingMore = false;
                        // A failed later page keeps the loaded list; the same page is asked for
                        // again on the next bottom scroll.
                        --pageNum;
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<RankListData.DataBean>> response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        isLoadingMore = false;
                        mRecyclerView.setVisibility(View.VISIBLE);
                        Log.i(TAG, "onSuccess");
                        // An empty page adds nothing but keeps pageNum advanced, so the next
                        // bottom scroll asks for the page after it; for example, an empty page 4
                        // leads to a request for page 5.
                        if (!ListUtils.isEmpty(response.data)) {
                            mAdapter.addData(response.data);
                        }
                    }

                });
    }


    protected boolean isSlideToBottom(RecyclerView recyclerView) {//上拉加载更多
        if (recyclerView == null)
            return false;
        // True once the visible height plus the scrolled offset reaches the content height, for
        // example extent 800 plus offset 1200 against range 2000. A list shorter than its view
        // counts as at the bottom with offset 0.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    public void popUpWindow(View v, final PopWindowCallback callBack) {
        // A tap while the popup is showing does nothing; otherwise a new PopupWindow with fresh
        // listeners is built each time.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View      contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_popup_menu, null);
            // The size of 127 by 115 and the drop offsets below are all passed through
            // ScreenUtils.dip2px before use.
            int       popupWidth  = ScreenUtils.dip2px(getActivity(), 127);
            int       popupHeight = ScreenUtils.dip2px(getActivity(), 115);
            popupWindow = new PopupWindow(contentView, popupWidth, popupHeight);
            TextView tvStudyTotalTime = contentView.findViewById(R.id.tv_study_total_time);
            TextView tvCheckDaysNum    = contentView.findViewById(R.id.tv_check_days_num);

            tvStudyTotalTime.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The callback runs before dismiss, so the new request has already been sent
                    // when the popup closes.
                    callBack.allSelected();
                    popupWindow.dismiss();
                }
            });
            tvCheckDaysNum.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    callBack.checkDaySelected();
                    popupWindow.dismiss();
                }
            });

            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);
            // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int toDropPoint = ScreenUtils.dip2px(getActivity(), 37);
            int toHeight    = ScreenUtils.dip2px(getActivity(), 5);
            // The negative offsets move the popup left by toDropPoint and up by toHeight from the
            // anchor's bottom-left corner.
            popupWindow.showAsDropDown(v, -toDropPoint, -toHeight);
            VdsAgent.showAsDropDown(popupWindow, v, -toDropPoint, -toHeight);
        }
    }

    /**
     * These overrides only add VdsAgent reports to the standard lifecycle calls.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * One method per popup entry, called from that entry's click listener before the popup is
     * dismissed.
     */
    public interface PopWindowCallback {
        void allSelected();

        void checkDaySelected();
    }

}
