/*
 * Shows a paged list of questions and answers for one video, loaded from the server into
 * questionAnswerVos, which the adapter displays. startAction puts the outline, video and catalog
 * video ids into the intent, and onCreate reads them back and requests page 1. getQAList is the
 * one loading path: first loads, pull-to-refresh and the error view's retry reset paging through
 * refreshData, while reaching the bottom of the scroll view appends the next page as long as
 * haveMore holds. The request callbacks switch between the list, the empty view and the error
 * view. A question posted from the ask screen is inserted at the top on return.
 */
package com.draremex.academy.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.listener.OnScrollYListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.VodQAListRequest;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.toast.ToastCompat;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.LoadMoreFootView;
import com.draremex.academy.view.LoadingProgressView;
import com.draremex.academy.view.NetErrorView;
import com.draremex.academy.view.custom.Custom4ScrollViewRecyleView;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomSmothScrollView;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

/**
 * 视频答疑页面（提问列表）
 */
public class VodQuestionAnswerListActivity extends BaseAppActivity {

    @BindView(R.id.rv)
    Custom4ScrollViewRecyleView rv;
    @BindView(R.id.scroll_view_content)
    CustomSmothScrollView scrollViewContent;
    @BindView(R.id.loading_progress)
    LoadingProgressView loadingProgress;
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    @BindView(R.id.fl_footer)
    FrameLayout flFooter;
    @BindView(R.id.no_data)
    EmptyView emptyView;
    @BindView(R.id.net_error)
    NetErrorView netErrorView;
    @BindView(R.id.refresh_content)
    FrameLayout refreshContent;
    /**
     * Backing list shared with the adapter created in initViews; it is cleared and appended in
     * place, so each change must be followed by an adapter notify call.
     */
    List<QuestionAnswerVo> questionAnswerVos = new ArrayList<>();
    private VodQAAdapter adapter;
    
    /**
     * Intent extra keys written by startAction and read in onCreate; a missing extra falls back to
     * 0.
     */
    public static final String VIDEOID= "VIDEOID";
    public static final String GOODS_CATALOG_VIDEOID= "GOODS_CATALOG_VIDEOID";
    public static final String OUTLINE_ID= "OUTLINE_ID";
    /**
     * Request code for the ask screen; onActivityResult handles a result only when it has this
     * code and RESULT_OK.
     */
    public static final int QUESTION_REQUEST_CODE = 100;
    
    /**
     * Passed to the ask screen, narrowed to int there, while the list request sends videoId
     * instead.
     */
    private long vodId;//提问视频id
    private int videoId;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives, so a
     * failed page is asked for again on the next scroll.
     */
    private int pageNum = 1;
    /**
     * Cleared when a page comes back empty, which stops onScrollToEnd from asking for more until
     * refreshData sets it again.
     */
    private boolean haveMore = true;
    /**
     * Set before an append request and cleared in both callbacks, so scroll events cannot start
     * overlapping appends.
     */
    private boolean loadingMore = false;
    private int outlineId;
    
    /**
     * Footer state passed to refreshFooterView when it is not opening the footer.
     */
    public enum typeEnd {
        TYPE_TEXT,//以下无更多
        TYPE_NONE,//不显示
    }
    /**
     * Selects which placeholder refreshEmptyView shows when there is nothing to list.
     */
    public enum typeEmpty {
        TYPE_NO_DATA,//提示没有数据
        TYPE_NO_NET,//提示没有网络
        TYPE_SERVER_ERROR,//提示服务器错误
    }

    public static void startAction(int outlineId, int videoId, long vodId, Context context){
        // Skips the start only when the context is an Activity that is already finishing; any
        // other context, or a live Activity, opens the screen.
        if (!(context instanceof Activity && ((Activity) context).isFinishing())){
            Intent intent = new Intent(context, VodQuestionAnswerListActivity.class);
            intent.putExtra(OUTLINE_ID, outlineId);
            intent.putExtra(VIDEOID, videoId);
            intent.putExtra(GOODS_CATALOG_VIDEOID, vodId);
            context.startActivity(intent);
        }
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_qa_list);
        setWindowBackNull();
        // Missing extras become 0, and that 0 is sent unchanged in the list request.
        vodId = getIntent().getLongExtra(GOODS_CATALOG_VIDEOID,0);
        videoId = getIntent().getIntExtra(VIDEOID,0);
        outlineId = getIntent().getIntExtra(OUTLINE_ID,0);

        getQAList(false);
    }
    
    /**
     * append is true for a scroll-triggered next page and false for a first load or a refresh.
     */
    private void getQAList(boolean append){
        // Only append calls are dropped while one is in flight; a refresh always goes through.
        if (append && loadingMore){
            return;
        }
        // On page 1 the old rows are removed before the request, so a refresh starts from an empty
        // list.
        if (pageNum==1){
            questionAnswerVos.clear();
            adapter.notifyDataSetChanged();
        }
        // Opening the footer ignores the type argument, so null is passed here.
        if (append){
            loadingMore = true;
            refreshFooterView(true,null);
        }
        RequestExcutor.execute(getBaseContext(), new VodQAListRequest(videoId,outlineId,pageNum), new HxJsonCallBack<List<QuestionAnswerVo>>(this) {
            @Override
            public void onSuccess(LzyResponse<List<QuestionAnswerVo>> response) {
                // refreshData hides the content while reloading, and both callbacks show it again.
                refreshContent.setVisibility(View.VISIBLE);
                closeProgressDialog();
                closeFooter();
                loadingMore = false;
                // Rows are added after whatever is already loaded; for page 1 the list was cleared
                // first.
                questionAnswerVos.addAll(response.data);
                // An empty total list means even page 1 brought nothing back.
                if (questionAnswerVos.isEmpty()){
                    refreshEmptyView(true,typeEmpty.TYPE_NO_DATA,"暂无数据");
                }else{
                    // The list has rows but this page is empty: the end has been reached, so
                    // paging stops and pageNum is not advanced.
                    if (response.data.isEmpty()){
                        refreshEmptyView(false,null,null);
                        refreshFooterView(false,typeEnd.TYPE_NONE);
                        haveMore = false;
                    }else{
                        rv.setVisibility(View.VISIBLE);
                        refreshEmptyView(false,null,null);
                        adapter.notifyDataSetChanged();
                        // After the first page renders, a check runs 100 ms later: if the last
                        // visible row is at position 9, meaning the tenth row is the last one on
                        // screen, page 2 is loaded without waiting for a scroll.
                        if (pageNum==1) {
                            rv.postDelayed(() -> {
                                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                                if (manager.findLastVisibleItemPosition()==9) {
                                    getQAList(true);
                                }
                            }, 100);
                        }
                        // Advanced only after a non-empty page, so the next request asks for the
                        // following page.
                        pageNum++;
                    }
                }
            }
            @Override
            public void onFail(Throwable e) {
                refreshContent.setVisibility(View.VISIBLE);
                closeProgressDialog();
                closeFooter();
                loadingMore = false;
                handleFail(e);
            }
        });
    }
    
    /**
     * Shared by pull-to-refresh and the error view's retry: it resets paging and haveMore, hides
     * the content, and reloads from page 1.
     */
    private void refreshData(){
        refreshContent.setVisibility(View.INVISIBLE);
        pageNum = 1;
        haveMore = true;
        getQAList(false);
    }
    
    /**
     * With nothing loaded, the list area is replaced by an error view chosen by the current
     * connectivity; with rows already shown, a toast with the exception message appears and the
     * loaded rows stay.
     */
    private void handleFail(Throwable e){
        refreshFooterView(false,typeEnd.TYPE_NONE);
        if (questionAnswerVos.isEmpty()){
            if (NetWorkUtils.isNetworkConnected(this)){
                refreshEmptyView(true,typeEmpty.TYPE_SERVER_ERROR,"服务器错误");
            }else{
                refreshEmptyView(true,typeEmpty.TYPE_NO_NET,"网络异常");
            }
        }else{
            ToastCompat.makeText(this,  e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    
    @Override
    protected void initViews() {
        super.initViews();
        //list
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity());
        rv.setLayoutManager(manager);
        adapter = new VodQAAdapter(this,questionAnswerVos);
        rv.setAdapter(adapter);

        LoadMoreFootView loadMoreFootView = new LoadMoreFootView(getActivity());
        rv.setLoadMoreFooter(loadMoreFootView);
        rv.setLoadMoreEnabled(true);

        // pullRefresh is not declared in this class; it is handed to the scroll view here.
        scrollViewContent.setSwipRefreshLayout(pullRefresh);
        scrollViewContent.setOnScrollChangeListener(new CustomSmothScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {
            }

            @Override
            public void onScrollToEnd() {
                // Reaching the bottom fetches the next page; getQAList itself drops the call while
                // another append is running.
                if (haveMore){
                    getQAList(true);
                }
            }
        });
        //header
        if (header != null) {
            // The ask screen opens only from CommonQuestion.checkCanAsk's callback, with vodId
            // narrowed to int and QUESTION_REQUEST_CODE, so the result comes back to
            // onActivityResult.
            header.setRightText("提问", v -> CommonQuestion.checkCanAsk(VodQuestionAnswerListActivity.this, () -> CommonStart.toQuestionAddActivity(getActivity(), (int) vodId, 1, outlineId, QUESTION_REQUEST_CODE)));
            header.setLeftIcon(R.drawable.title_back, v -> VodQuestionAnswerListActivity.this.finish());
            header.setCenterText("视频问答");
        }


        /**
         * 监听滚动状态
         */
        rv.setOnScrollYListener(new OnScrollYListener() {
            @Override
            public void onScrollY(int currentScrollY) {
                if (header != null) {
                    // The header divider shows only once the list is scrolled away from the top.
                    if (currentScrollY > 0) {
                        header.setLineVisible(true);
                    } else {
                        header.setLineVisible(false);
                    }
                }
            }
        });
    }
    
    
    
    /**
     * type is read only when isOpen is false, so callers that open the footer may pass null.
     */
    private void refreshFooterView(boolean isOpen, typeEnd type) {
        if (isOpen) {
            flFooter.setVisibility(View.GONE);
            tvNoMore.setVisibility(View.GONE);
        } else {
            switch (type) {
                case TYPE_TEXT:
                    loadingProgress.setVisible(false);
                    tvNoMore.setVisibility(View.VISIBLE);
                    tvNoMore.setText("我是有底线的￣へ￣");
                    break;
                case TYPE_NONE:
                    flFooter.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
    
    private void closeFooter() {
        flFooter.setVisibility(View.GONE);
    }
    
    private void openFooter() {
        flFooter.setVisibility(View.VISIBLE);
    }
    
    /**
     * 刷新空列表提示
     */
    private void refreshEmptyView(boolean isOpen, typeEmpty type, String str) {
        // The footer frame is made visible on every call, whether the placeholder is being shown
        // or hidden.
        openFooter();
        if (isOpen) {
            switch (type) {
                case TYPE_NO_DATA:
                    emptyView.setVisibility(View.VISIBLE);
                    netErrorView.setVisibility(View.GONE);
                    emptyView.setHint(str);
                    emptyView.setVisibleBtn(false);
                    break;
                case TYPE_NO_NET:
                case TYPE_SERVER_ERROR:
                    emptyView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.VISIBLE);
                    netErrorView.setBack(R.color.white);
                    // Retry reloads from page 1 through refreshData.
                    netErrorView.setOnRefreshListener(() -> refreshData());
                    break;
                default:
                    break;
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPullRefreshEnable() {
        // Enables pull-to-refresh; onPullRefresh below reloads from page 1.
        return true;
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        refreshData();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the ask screen is handled: the new question is read from
        // the QUESTION_UPDATE_DATA extra and placed at the top without a reload, and a missing
        // intent or extra is ignored.
        if (resultCode == RESULT_OK && requestCode == QUESTION_REQUEST_CODE){
            if (data != null) {
                QuestionAnswerVo bean = (QuestionAnswerVo) data.getSerializableExtra("QUESTION_UPDATE_DATA");
                if (bean != null) {
                    questionAnswerVos.add(0,bean);
                    adapter.notifyItemInserted(0);
                }
            }
        }
    }

}
