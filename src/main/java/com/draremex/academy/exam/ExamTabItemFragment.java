/*
 * Shows one subject's exam statistics page inside ExamTabFragment and sends taps on its sections
 * to the exam activities. getLayoutView inflates the page and captures the context and parent
 * fragment. initListener wires five sections with plain listeners, and four more are wired through
 * the binding class's @OnClick calls. updateUI takes an ExamTabStatisticsVo and fills the
 * counters, change arrows, chapter progress and daily-practice tile, and keeps the object so
 * isStatisticsVoLoad can report that data has arrived. canClick turns all nine tappable sections
 * on or off together, and every activity launched here uses request code 1242.
 */
package com.draremex.academy.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.CustomDate;
import com.draremex.academy.databean.ExamTabStatisticsVo;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.DateUtil;

import java.util.Date;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

/**
 * Pages are created by ExamTabPagerAdapter without arguments, so everything shown comes from a
 * later updateUI call.
 */
public class ExamTabItemFragment extends BaseAppFragment {

    /**
     * These fields are filled by ExamTabItemFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.tv_right_rate)
    TextView tvRightRate;
    @BindView(R.id.tv_right_rate_change)
    TextView tvRightRateChange;
    @BindView(R.id.tv_done_count)
    TextView tvDoneCount;
    @BindView(R.id.tv_done_count_change)
    TextView tvDoneCountChange;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.iv_fasttest)
    ImageView ivFasttest;
    @BindView(R.id.rl_smart_test)
    RelativeLayout rlSmartTest;
    @BindView(R.id.tv_chaptertest_rightrate)
    TextView tvChaptertestRightrate;
    @BindView(R.id.tv_done_progress)
    TextView tvDoneProgress;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.chapter_test_ll)
    LinearLayout chapterTestLl;
    @BindView(R.id.tv_everydaytest_date)
    TextView tvEverydaytestDate;
    @BindView(R.id.tv_everydaytest_days)
    TextView tvEverydaytestDays;
    // 今日要做每日一练
    @BindView(R.id.red_circle_hint)
    ImageView redCircleHint;
    @BindView(R.id.layout_every_day_test)
    LinearLayout layoutEveryDayTest;
    @BindView(R.id.tv_highest_record)
    TextView tvHighestRecord;
    @BindView(R.id.layout_challenge)
    LinearLayout layoutChallenge;
    @BindView(R.id.tv_histroy_statistics)
    TextView tvHistroyStatistics;
    @BindView(R.id.ll_history_true)
    LinearLayout llHistoryTrue;
    @BindView(R.id.tv_simulation_statistics)
    TextView tvSimulationStatistics;
    @BindView(R.id.layout_wrong_list)
    LinearLayout layoutWrongList;
    @BindView(R.id.layout_collections)
    LinearLayout layoutCollections;
    @BindView(R.id.layout_test_histroy)
    LinearLayout layoutTestHistroy;
    @BindView(R.id.ll_simulate)
    LinearLayout llSimulate;

    /**
     * Both are captured in getLayoutView; mContext is later used to format the resource strings in
     * updateUI and to start the smart test directly.
     */
    View root;
    Context mContext;
    /**
     * Copied from isMrytTodayHasDone on each updateUI call, where it also decides whether the red
     * dot shows.
     */
    boolean hasDoDayExam;

    /**
     * Set in getLayoutView by casting getParentFragment, so a parent of any other type throws
     * ClassCastException there; most launches go through its toActivityForResult.
     */
    private ExamTabFragment parentFrag;
    /**
     * Last data passed to updateUI; non-null only between a successful updateUI and the next
     * onDestroyView.
     */
    private ExamTabStatisticsVo statisticsVo;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the data together with the view makes isStatisticsVoLoad return false once the
        // view is recreated, so the page counts as not loaded until updateUI runs again.
        statisticsVo = null;
    }

    public boolean isStatisticsVoLoad()
    {
        return (statisticsVo != null);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is inflated with a null parent, so the layout_ attributes on the layout's root
        // element are not applied.
        root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab_exam_item, null);
        mContext = getContext();
        parentFrag = (ExamTabFragment) getParentFragment();
        return root;
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void initListener() {
        super.initListener();

        // Each of these five listeners reports the click to VdsAgent first and then launches;
        // unlike the four @OnClick sections, they are plain listeners without the binding's
        // debounce.
        layoutTestHistroy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(getContext(), ExamRecordListActivity.class);
                parentFrag.toActivityForResult(intent, 1242);
            }
        });

        rlSmartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When the hint flag is set, the hint screen is started by this fragment itself
                // rather than through parentFrag; otherwise CommonExam.doSmartTest starts the test
                // directly.
                boolean flag = mSharedConfig.getShowSmartTestHint();
                if (flag)
                    startActivityForResult(new Intent(getContext(), ExamSmartTestActivity.class), 1242);
                else
                    CommonExam.doSmartTest(mContext);
            }
        });

        layoutEveryDayTest.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // These are static fields on CommonExam, so they are set before the launch and
                // stay in force for any later reader until something overwrites them.
                CommonExam.mExamType = 109;
                CommonExam.isPracticeMode = true;
                CommonExam.isBroswerMode = false;
                parentFrag.toActivityForResult(new Intent(getContext(), ExamDayActivity.class), 1242);
            }
        });

        layoutCollections.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                parentFrag.toActivityForResult(new Intent(getContext(), ExamCollectListActivity.class), 1242);
            }
        });

        layoutWrongList.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                parentFrag.toActivityForResult(new Intent(getContext(), ExamWrongListActivity.class), 1242);
            }
        });
    }


    /**
     * Covers the nine navigable containers only; ivFasttest and the text views are left as they
     * are. It does nothing when the fragment has no context or is not added.
     */
    public void canClick(boolean value) {

        if ((getContext() == null) || !isAdded())
            return;

        layoutEveryDayTest.setClickable(value);
        rlSmartTest.setClickable(value);
        layoutWrongList.setClickable(value);
        layoutCollections.setClickable(value);
        layoutTestHistroy.setClickable(value);
        chapterTestLl.setClickable(value);
        llHistoryTrue.setClickable(value);
        llSimulate.setClickable(value);
        layoutChallenge.setClickable(value);
    }


    /**
     * Skips silently when result is null, when the view is not bound (tvRightRateChange is checked
     * for this) or when the fragment is detached, so an early call is dropped and the data must be
     * pushed again later.
     */
    public void updateUI(final ExamTabStatisticsVo result) {

        if ((result == null) || (tvRightRateChange == null) || !isAdded())
            return;

        statisticsVo = result;

        // Both change values stay zero unless today's activity is reported.
        int correctRateChange = 0;
        int doneExamCountChange = 0;

        tvRightRate.setText(Integer.toString(CommonUtils.convertRate(result.getCorrectRate())));
        tvDoneCount.setText(Integer.toString(result.getDoneExamCount()));
        tvTotalCount.setText(Integer.toString(result.getTotalCount()));

        // The two change labels appear only when isTodayDoneQuestion is true; otherwise GONE
        // removes them from the layout.
        if (result.isTodayDoneQuestion()) {
            tvRightRateChange.setVisibility(View.VISIBLE);
            tvDoneCountChange.setVisibility(View.VISIBLE);

            correctRateChange = CommonUtils.convertRate(result.getCorrectRateChange());
            doneExamCountChange = result.getDoneExamCountChange();
            // Zero is tested on the converted value, but the arrow and colour follow the sign of
            // the raw change. For example, if convertRate gives -4 for a negative raw change, the
            // label reads "4%" with the red down arrow, and a value that converts to 0 shows 无变化
            // in blue with no icon.
            if (correctRateChange != 0) {
                tvRightRateChange.setText(Math.abs(correctRateChange) + "%");
                tvRightRateChange.setCompoundDrawablesWithIntrinsicBounds(result.getCorrectRateChange() > 0 ? R.drawable.up_arrow_green : R.drawable.down_arrow_red, 0, 0, 0);
                tvRightRateChange.setTextColor(getResources().getColor(result.getCorrectRateChange() > 0 ? R.color.up_arrow_color : R.color.down_arrow_color));
            } else {

                tvRightRateChange.setText("无变化");
                tvRightRateChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvRightRateChange.setTextColor(getResources().getColor(R.color.text_blue_color));
            }
            // Same scheme for the done count: a change of -3 shows "3道" with the red down arrow,
            // +3 shows the green up arrow, and 0 shows 无变化.
            if (doneExamCountChange != 0) {
                tvDoneCountChange.setText(Math.abs(result.getDoneExamCountChange()) + "道");
                tvDoneCountChange.setCompoundDrawablesWithIntrinsicBounds(result.getDoneExamCountChange() > 0 ? R.drawable.up_arrow_green : R.drawable.down_arrow_red, 0, 0, 0);
                tvDoneCountChange.setTextColor(getResources().getColor(result.getDoneExamCountChange() > 0 ? R.color.up_arrow_color : R.color.down_arrow_color));
            } else {

                tvDoneCountChange.setText("无变化");
                tvDoneCountChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvDoneCountChange.setTextColor(getResources().getColor(R.color.text_blue_color));
            }
        } else {
            tvRightRateChange.setVisibility(View.GONE);
            tvDoneCountChange.setVisibility(View.GONE);
        }

        tvChaptertestRightrate.setText(CommonUtils.convertRate(result.getZjlxCorrectRate()) + "%");
        tvDoneProgress.setText(result.getZjlxDoneNum() + "/" + result.getZjlxtotalNum());
        // progress bar works in units of 1/10000
        int progress = (result.getZjlxtotalNum() > 0) ? (result.getZjlxDoneNum() * 10000 / result.getZjlxtotalNum()) : 0;
        pb.setProgress(progress);

        long todayTime;
        // The timestamp arrives as a string and is read as milliseconds. A non-numeric or null
        // value throws NumberFormatException, which is logged and replaced by the device clock so
        // the date tile still shows a day.
        try {
            todayTime = Long.parseLong(result.getTodayTimestamp());
        } catch (NumberFormatException e) {
            ExceptionLogger.log(e);
            todayTime = System.currentTimeMillis();
        }

        // Only the day number of the CustomDate is shown on the daily-practice tile.
        CustomDate curDate = DateUtil.date2CustomDate(new Date(todayTime));
        tvEverydaytestDate.setText(Integer.toString(curDate.getDay()));
        // Values are inserted with String.format into string resource templates, so the number and
        // order of arguments here must match the placeholders in each resource.
        tvEverydaytestDays.setText(String.format(mContext.getString(R.string.dayExamStatistics), result.getMrytDays()));

        hasDoDayExam = result.isMrytTodayHasDone();
        // INVISIBLE rather than GONE keeps the dot's space, so the tile does not shift when the
        // dot appears.
        if (hasDoDayExam)
            redCircleHint.setVisibility(View.INVISIBLE);
        else
            redCircleHint.setVisibility(View.VISIBLE);

        tvHighestRecord.setText(String.format(mContext.getString(R.string.continueWinStatistics), result.getLdtzBestRecord()));
        tvHistroyStatistics.setText(String.format(mContext.getString(R.string.histroyStatistics), result.getLnztCount(), result.getLnztDoneCount()));
        tvSimulationStatistics.setText(String.format(mContext.getString(R.string.simulationStatistics), result.getMncsCount(), result.getMncsDoneCount()));
    }


    @OnClick(R.id.layout_challenge)
    public void challengeClick() {
        parentFrag.toActivityForResult(new Intent(getContext(), ExamChallengeActivity.class), 1242);

    }

    @OnClick(R.id.chapter_test_ll)
    public void chapterTestClick() {
        parentFrag.toActivityForResult(new Intent(getContext(), ExamChapterListActivity.class), 1242);

    }

    @OnClick(R.id.ll_history_true)
    public void historyTrueClick() {
        parentFrag.toActivityForResult(new Intent(getContext(), ExamTrueListActivity.class), 1242);

    }

    @OnClick(R.id.ll_simulate)
    public void simulateTestClick() {
        parentFrag.toActivityForResult(new Intent(getContext(), ExamSimulationListActivity.class), 1242);
    }


}
