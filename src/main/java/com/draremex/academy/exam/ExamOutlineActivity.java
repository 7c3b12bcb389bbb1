/*
 * Shows one exam point's study page: its name, a star rating, a practice count, an HTML analysis,
 * a video list and a line chart of recent scores. initViews creates the presenter, sets up the
 * horizontal video list and reads the point id from the intent. initData asks the presenter to
 * load that id, and the presenter calls the IView setters here to fill the page. The same id is
 * used by the retry listener and the practice button. onNewIntent swaps in a new id and reloads
 * the page in place.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.exam.contract.ExamOutlineContract;
import com.draremex.academy.exam.model.ExamOutlineModel;
import com.draremex.academy.exam.net.bean.OutlinePageVo;
import com.draremex.academy.exam.presenter.ExamOutlinePresenter;
import com.draremex.academy.listener.AvoidDoubleClickListener;
import com.draremex.academy.utils.ChartUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.NetErrorView;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.draremex.academy.R;

/**
 * 考点学习
 */
public class ExamOutlineActivity extends BaseAppActivity implements ExamOutlineContract.IView {

    @BindView(R.id.starView)  StarView starView;

    @BindView(R.id.exam_point_tv) TextView examPointTv;
    @BindView(R.id.test_num_tv)  TextView testNumTv;
    @BindView(R.id.point_analysis_tv) WebView pointAnalysisTv;//考点解析
    @BindView(R.id.point_analysis_line) View pointAnalysisLine;
    @BindView(R.id.point_analysis_title) View pointAnalysisTitle;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.video_analysis_title) View videoAnalysisTitle;
    @BindView(R.id.video_analysis_line) View videoAnalysisLine;


    @BindView(R.id.net_error) NetErrorView netError;
    /**
     * Bound optionally, so it can be null; the loading methods check it before touching it.
     */
    @Nullable @BindView(R.id.loading_fl) FrameLayout mLoadingFrameLayout;//进度条
    @BindView(R.id.scroll_view) ScrollView scrollView;
    //练习考点View
    @BindView(R.id.bottom_btn) View bottomBtn;
    @BindView(R.id.goto_do_exam_tv) TextView doExamTv;
    @BindView(R.id.chart_recently_rate) LineChart chartRecentlyRate;
    @BindView(R.id.ll_recently_rate) LinearLayout llRecentlyRate;

    private ExamOutlineContract.IPresenter mPresenter;

    /**
     * Read from the OUTLINE_POINT_ID extra; it is -1 when that extra is absent.
     */
    private long outlineId;//考点ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_outline_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created before anything below uses mPresenter, since initAdapter and the later load both
        // go through it.
        mPresenter = new ExamOutlinePresenter(this, new ExamOutlineModel(this),this);

        header.setCenterText("考点学习");
        header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        recyclerView.setHasFixedSize(false);
        // Horizontal layout, so the video items scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(ExamOutlineActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        mPresenter.initAdapter(recyclerView);

        outlineId = getIntent().getLongExtra("OUTLINE_POINT_ID",-1);
    }

    @Override
    protected void initData() {
        mPresenter.getOutlinePageVoById(outlineId);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The activity is reused for another point: it takes the new id, jumps back to the top,
        // reloads, and registers the listeners again so they act for the new id.
        outlineId = intent.getLongExtra("OUTLINE_POINT_ID",-1);
        scrollView.scrollTo(0,0);
        initData();
        initListener();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The lambda reads outlineId when the retry fires, so it picks up an id changed by
        // onNewIntent.
        netError.setOnRefreshListener(() -> mPresenter.getOutlinePageVoById(outlineId));

        //跳转到练习考点的题
        bottomBtn.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The long id is narrowed to int for the presenter call.
                mPresenter.gotoOutlineTrain((int) outlineId);
            }
        });
    }

    @Override
    public void setExamPointName(String pointName) {
        if (examPointTv != null) {
            examPointTv.setText(pointName);
        }
    }


    @Override
    public void setAbilityValue(int ability) {
      // Values outside 0..100 leave the stars as they were. Each band of 20 adds one star: 0 gives
      // none, 1 to 20 gives one, 45 falls in 41..60 and gives three, and anything from 81 to 100
      // gives five.
      if (starView == null || ability < 0 || ability > 100) return;

        if( ability== 0 ){
            starView.setExamOutlineStars(0);
        } else if( ability<= 20 ){
            starView.setExamOutlineStars(1);
        } else if( ability <= 40 ){
            starView.setExamOutlineStars(2);
        } else if( ability <= 60 ){
            starView.setExamOutlineStars(3);
        } else if( ability <= 80 ){
            starView.setExamOutlineStars(4);
        } else {
            starView.setExamOutlineStars(5);
        }
    }

    @Override
    public void setTestNum(int trainCount) {
        if (testNumTv != null) {
            testNumTv.setText(getString(R.string.exam_count_format, trainCount));
        }
        if (doExamTv != null) {
            // A practice count above zero shows the practice label in blue and enables the button.
            // Zero or a negative count grays the label and disables the button, so its click
            // listener cannot start practice.
            doExamTv.setTextColor(trainCount > 0 ? ContextCompat.getColor(this, R.color.text_blue_color) : ContextCompat.getColor(this, R.color.text_gray_color));
        }
        if (bottomBtn != null) {
            bottomBtn.setEnabled(trainCount > 0);
        }
    }

    @Override
    public void setOutlineDetail(String pointAnalysis) {
        if (pointAnalysisTv == null || pointAnalysisLine == null || pointAnalysisTitle == null) return;
        //显示考点详情
        boolean isEmpty = StringUtils.isEmpty(pointAnalysis);
        // An empty analysis hides the web view together with its divider line and title, so the
        // whole section disappears.
        pointAnalysisTv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        pointAnalysisLine.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        pointAnalysisTitle.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            //初始化webview
            initWebView();
            String html = StringUtils.getHtmlString(pointAnalysis);
            WebView webView = pointAnalysisTv;
            String mime = "text/html;charset=UTF-8";
            String encoding = "UTF-8";
            webView.loadData(html, mime, encoding);
            // The same html, mime type and encoding are passed on to VdsAgent after the WebView
            // loads them.
            VdsAgent.loadData((View) webView, html, mime, encoding);
        }
    }

    @Override
    public void refreshVideo(boolean hasVideo) {
        // Unlike the other setters, this has no null checks, so it must run while the views are
        // still bound.
        recyclerView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        videoAnalysisTitle.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        videoAnalysisLine.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void netException(boolean isNetException) {
        if (netError != null) {
            netError.setVisibility(isNetException ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingFrameLayout != null) {
            mLoadingFrameLayout.setVisibility(View.VISIBLE);
        }
        // The loading frame replaces the scroll content; dismissLoading shows the content again.
        showOrHideContent(false);
    }

    @Override
    public void dismissLoading() {
        if (mLoadingFrameLayout != null) {
            mLoadingFrameLayout.setVisibility(View.GONE);
        }
        showOrHideContent(true);
    }

    @Override
    public void showOrHideContent(boolean isShow) {
        if (scrollView != null) {
            scrollView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initRecentThreeYearsRateView(List<OutlinePageVo.QuestionStatistics> questionStatistics) {
        // With no statistics, the whole chart section is hidden and nothing is drawn.
        if(questionStatistics == null || questionStatistics.isEmpty()){
            llRecentlyRate.setVisibility(View.GONE);
            return;
        }

        // Keeps only the first three items, removing the rest from the list that was passed in.
        while (questionStatistics.size() > 3){
            questionStatistics.remove(questionStatistics.size() - 1);
        }

        llRecentlyRate.setVisibility(View.VISIBLE);

        List<Entry> entries = new ArrayList<>();

        String[] labels = new String[questionStatistics.size() + 1];
        float maxNum = 0;

        // Walks the list backwards, so the last item lands at x = 0. With three items, index 2
        // goes to x 0, index 1 to x 1 and index 0 to x 2. Labels follow the same positions, and
        // the array's one extra slot stays null.
        for (int i = questionStatistics.size() - 1; i >= 0; i--) {
            OutlinePageVo.QuestionStatistics questionStatistic = questionStatistics.get(i);
            entries.add(new Entry((questionStatistics.size() - 1 - i), questionStatistic.getScore()));
            labels[questionStatistics.size() - 1 - i] = questionStatistic.getPaperYear();
            maxNum = maxNum < questionStatistic.getScore() ? questionStatistic.getScore() : maxNum;
        }

        // The y-axis top is the highest score rounded up, raised to at least 10, then rounded up
        // to a multiple of 5. A top score of 23.4 becomes 24 and then 25, 7.2 becomes 10, and 30
        // stays 30.
        int max = (int) Math.ceil(maxNum);

        int minMax = 10;
        max = max < minMax ? minMax : max;
        if (max % 5 != 0) {
            max  = (max / 5 + 1) * 5;
        }

        int yAxisMax = max;

        LineDataSet dataSet = new LineDataSet(entries, "rightRate");
        LineData data = new LineData(dataSet);
        chartRecentlyRate.setData(data);
        chartRecentlyRate.setDrawBorders(false);
        ChartUtils.setExamReportChart(dataSet, chartRecentlyRate, labels, yAxisMax, true);
    }

    /**
     * Applied to pointAnalysisTv each time a non-empty analysis is shown.
     */
    private void initWebView() {
        //自适应屏幕
        pointAnalysisTv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        pointAnalysisTv.getSettings().setDefaultTextEncodingName("UTF-8");
        //禁止缩放
        pointAnalysisTv.getSettings().setSupportZoom(false);
        //禁用DOM存储
        pointAnalysisTv.getSettings().setDomStorageEnabled(false);
        //禁止本地文件访问
        pointAnalysisTv.getSettings().setAllowFileAccess(false);
        //去掉滚动条
        pointAnalysisTv.setHorizontalScrollBarEnabled(false);
        pointAnalysisTv.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the field nulled. onPause, onResume and setOutlineDetail
        // all check for null, so they skip it afterwards.
        if (pointAnalysisTv != null) {
            pointAnalysisTv.destroy();
            pointAnalysisTv = null;
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pointAnalysisTv != null) {
            // Pauses and resumes the WebView along with the activity.
            pointAnalysisTv.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pointAnalysisTv != null) {
            pointAnalysisTv.onResume();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the back icon in the header.
        CommonExam.releaseExamType();
    }
}
