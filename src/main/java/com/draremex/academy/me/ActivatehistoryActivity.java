/*
 * Shows the logged-in user's study-card activation records as a paged list. initHistoryData
 * requests page 1 and builds a new adapter from it. The scroll listener set in initListener then
 * asks manageRequestNewData for the next page whenever the list reaches its bottom, and that page
 * is appended to the same adapter. Three fields are shared by the scroll listener and the request
 * callbacks: mPageNum, mLoadingMore and mNoMorePages. Later pages go through adapter, so they need
 * a first page that loaded with data. Until such a page arrives, the empty view covers the list.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.ActivateHistoryBean;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.ActivateHistoryRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.CacheTitleBar;
import com.draremex.academy.view.EmptyView;

import java.util.List;

import unnamed.CacheMode;
import com.draremex.academy.R;

public class ActivatehistoryActivity extends BaseAppActivity {

    @BindView(R.id.title_bar)
    CacheTitleBar title_bar;
    @BindView(R.id.epview_rank)
    EmptyView emptyView;
    @BindView(R.id.rcv_activate_history)
    RecyclerView rcvActivateHistory;
    @BindView(R.id.tv_activate_new_card)
    TextView tvActivateNewCard;
    private ActivateHistoryAdapter adapter;
    /**
     * Number of records asked for in each request, on the first page and on every later page.
     */
    private final int PAGA_SIZE = 10;
    /**
     * Number of the last page loaded. Only a failed first-page load resets it to 1; it moves up
     * by one per page that loads with data.
     */
    private int mPageNum = 1;
    /**
     * True from the moment a next-page request is sent until its callback runs, so scroll steps
     * during the request send no second request.
     */
    private boolean mLoadingMore = false;
    /**
     * Set once a later page comes back empty. Nothing in this class clears it, so scrolling stops
     * requesting pages for the rest of this activity's life.
     */
    private boolean mNoMorePages = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_studycard_history);
    }

    @Override
    protected void initData() {
        super.initData();
        initHistoryData();
    }

    private void initHistoryData() {
        // The list is made visible before the request is sent, but showErrorView hides it again if
        // the first page fails or is empty.
        if(rcvActivateHistory != null){
            rcvActivateHistory.setVisibility(View.VISIBLE);
        }
        int uid = SharedConfig.getInstance().getUser().getUid();
        // With a uid of zero or less no request is sent, and the screen stays as initViews left
        // it.
        if (uid > 0) {
            // The first page is always fetched as page 1 with NO_CACHE, so each call reloads it
            // from the server.
            RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE,
                    new ActivateHistoryRequest(uid, 1, PAGA_SIZE),
                    new HxJsonCallBack<List<ActivateHistoryBean.DataBean>>(getActivity()) {
                        @Override
                        public void onFail(Throwable throwable) {
                            mPageNum = 1;
                            Ln.e(throwable);
                            showErrorView();
                        }

                        @Override
                        public void onSuccess(LzyResponse<List<ActivateHistoryBean.DataBean>> response) {
                            // An empty first page is handled like a failure: the empty view and
                            // its hint are shown instead of the list.
                            if (!ListUtils.isEmpty(response.data)) {
                                hideErrorView();
                                initAdapterData(response.data);
                                Ln.i("onSuccess ");
                            }  else {
                                showErrorView();
                            }
                        }
                    });
        }
    }

    private void initAdapterData(List<ActivateHistoryBean.DataBean> historyBeans) {
        // A new adapter replaces any earlier one, so the list restarts from this page's records
        // alone.
        adapter = new ActivateHistoryAdapter(this, historyBeans);
        rcvActivateHistory.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        hideErrorView();
        initTitleBar();
        initRecyclerView();
        // hideErrorView followed by showErrorView leaves the empty view shown and the list gone.
        // This lasts until a first page with data calls hideErrorView.
        showErrorView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvActivateNewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Ln.i("tvActivateNewCard");
                // Opens the screen for activating a new card on top of this one, which stays on
                // the back stack.
                Intent intent = new Intent(getActivity(), ActivateStudyCardActiviy.class);
                startActivity(intent);
            }
        });
        title_bar.setOnActionListener(new CacheTitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int index) {

            }
        });

        // onScrolled fires once per scroll step. A call that finds the list at the bottom sends a
        // request for the next page unless one is in flight or the last page was reached.
        rcvActivateHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToBottom(recyclerView) && !mLoadingMore && !mNoMorePages) {
                    // The next page is one past the last loaded page. For example, after pages 1
                    // and 2 have loaded, mPageNum is 2 and page 3 is requested.
                    manageRequestNewData(mPageNum + 1);
                }
            }
        });
    }

    /**
     * Appends one page to the current adapter. A failed or empty page leaves the list as it is,
     * and mPageNum keeps its value.
     */
    private void manageRequestNewData(final int pageNum) {
        int uid = SharedConfig.getInstance().getUser().getUid();
        if (uid > 0) {
            // The flag is set before the request is sent, so that onScrolled calls arriving while
            // it is pending are skipped.
            mLoadingMore = true;
            RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE,
                    new ActivateHistoryRequest(uid, pageNum, PAGA_SIZE),
                    new HxJsonCallBack<List<ActivateHistoryBean.DataBean>>(getActivity()) {
                        @Override
                        public void onFail(Throwable throwable) {
                            // A failure clears the flag but leaves mPageNum unchanged, so the next
                            // scroll to the bottom asks for the same page again.
                            mLoadingMore = false;
                            Ln.e(throwable);
                        }

                        @Override
                        public void onSuccess(LzyResponse<List<ActivateHistoryBean.DataBean>> response) {
                            mLoadingMore = false;
                            if (ListUtils.isEmpty(response.data)) {
                                mNoMorePages = true;
                            } else {
                                // mPageNum moves only when a page brings data. An empty page
                                // instead stops all further paging through mNoMorePages.
                                mPageNum = pageNum;
                                hideErrorView();
                                // adapter is the one built from the first page; this page's
                                // records go after the ones already shown.
                                adapter.addData(response.data);
                            }
                        }
                    });
        }
    }

    /**
     * 判断是否滑动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The list is at the bottom when the visible height plus the distance scrolled reaches the
        // total content height. For example, with extent 800, offset 1200 and range 2000, 2000 >=
        // 2000 gives true. A list shorter than its view also counts, because its extent already
        // equals its range.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void initTitleBar() {
        title_bar.setTitleString("激活记录");
    }

    private void initRecyclerView() {
        rcvActivateHistory.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,  false);
        rcvActivateHistory.setLayoutManager(layoutManager);

    }


    private void showErrorView() {
        // Showing the empty view also hides the list. hideErrorView does not undo that, so the
        // list is made visible only in initHistoryData and initRecyclerView.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setIvEmpty(R.drawable.iv_error_rank_null);
        emptyView.setBackResource(0);
        emptyView.setHint("您暂无学习卡商品");
        if (rcvActivateHistory != null) {
            rcvActivateHistory.setVisibility(View.GONE);
        }
    }

    private void hideErrorView() {
        // Only the empty view is hidden here; the list's visibility is left as it is.
        emptyView.setVisibility(View.GONE);
    }

}
