/*
 * Shows one exam question per subject for a chosen day, with a tab strip of subject names above a
 * pager of questions. The launch date comes from the intent, and picking a date in the calendar
 * fragment reloads the day. A successful load rebuilds mExamDataList, refreshes the tabs and
 * reselects the remembered subject's page. Page changes move the count-up timer between questions
 * by storing elapsed time in each question's statistic. The notifyPageSeleted flag mutes page
 * handling while data is being replaced. Answer events and subject-chooser results feed back into
 * the shared subject index and the upload path inherited from ExamActivity.
 */
package com.draremex.academy.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CustomDate;
import com.draremex.academy.databean.ExamDayVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamRecordSaveDetailVo;
import com.draremex.academy.databean.ExamRecordSaveVo;
import com.draremex.academy.databean.ExamReportVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.DayExamAnswerEvent;
import com.draremex.academy.event.ExamTimePauseEvent;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.lesson.SubjectChooseActivity;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetDayExamRequest;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.view.ExamTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.ExceptionLogger;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class ExamDayActivity extends ExamActivity {
    /**
     * Request code for the subject chooser, matched again in onActivityResult.
     */
    private static final int CHOOSE_SUBJECT = 1243;
    /**
     * Replaced with a fresh instance each time initPopCalender runs, which happens in initViews
     * and on every pull click.
     */
    CalendarFrament calenderFrag;
    @BindView(R.id.iv_subject_more)
    ImageView ivSubjectMore;
    /**
     * Question on the visible page; its statistic receives the title bar's elapsed time when the
     * page changes. onDayExamAnswer swaps it briefly to the answered question.
     */
    ExamQuestionVo curExamquestion;
    @BindView(R.id.tab_layout)
    MagicIndicator tabLayout;
    @BindView(R.id.rl_subjects)
    RelativeLayout rlSubjects;
    private List<ExamDayVo> dayExamVos;
    /**
     * Set false while updateDayExam replaces the data, so page callbacks fired by that refresh do
     * not sync subjects or timers.
     */
    private boolean notifyPageSeleted = true;

    /**
     * Date passed in the "CUSTOM_DATE" extra; used by loadExam and handed to the calendar as
     * "CURRENT_DATE".
     */
    private CustomDate baseDate;
    /**
     * Last date tapped in the calendar, starting equal to baseDate; onNetErrorRefresh reloads with
     * it.
     */
    private CustomDate currentDate;
    private PopupWindow dayExamPopup;

    @Override
    protected void beforeInit() {
        super.beforeInit();
        baseDate = (CustomDate) receiveIntent.getSerializableExtra("CUSTOM_DATE");
        currentDate = baseDate;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarLightMode();
        rl_progress.setVisibility(View.GONE);
        examTitleBar.setCounterCanClick(false);
        examTitleBar.setTitleLeft();
        initIndicator();
        // When no date was passed, the title follows the server date kept in the session.
        if (baseDate == null) {
            updateTitle(DateUtil.date2CustomDate(mSharedSession.getServerDate()));
        } else {
            updateTitle(baseDate);
        }
        initPopCalender();
        noData.setIvEmpty(R.drawable.no_exam);
    }

    @Override
    public void loadExam() {
        loadDayExam(baseDate);
    }

    protected void initPopCalender() {
            calenderFrag = new CalendarFrament();
        // The field is assigned before the state check, so a tapped FUTURE or NOANSWER date is
        // still remembered for a retry even though nothing loads.
        calenderFrag.setOnDateClickListener(currentDate -> {
            this.currentDate = currentDate;
            if (currentDate.getState() == CustomDate.State.FUTURE || currentDate.getState() == CustomDate.State.NOANSWER) {
                return;
            }
            // Today is requested with a null date instead of its own value.
            if (DateUtil.isToday(currentDate)) {
                loadDayExam(null);
            } else {
                loadDayExam(currentDate);
            }
            updateTitle(currentDate);
            calenderFrag.dismiss();
        });
        calenderFrag.setTitle(dayExamTitle);
    }

    /**
     * A date other than today gives month + "月" + day + "日", e.g. month 3 and day 7 give "3月7日".
     * The same text is pushed to the calendar when it exists.
     */
    private void updateTitle(CustomDate date) {
        if (DateUtil.isToday(date)) {
            dayExamTitle = "今天";
            examTitleBar.setPullTitleText(dayExamTitle);
        } else {
            dayExamTitle = date.getMonth()+ "月" + date.getDay() + "日";
            examTitleBar.setPullTitleText(dayExamTitle);
        }
        if (calenderFrag != null) {
            calenderFrag.setTitle(dayExamTitle);
        }
    }

    /**
     * Makes sure mExamDataList is non-null before the adapter is told about it. The request then
     * asks for a single day by passing the same formatted date as both range ends, plus the
     * session's category and direction ids.
     */
    protected void loadDayExam(CustomDate currentDate) {
        if (mExamDataList == null) {
            mExamDataList = new ArrayList<>();
            if (mExamPagerAdapter != null) {
                mExamPagerAdapter.notifyDataSetChanged();
            }
        }
        showProgressDialog();

        RequestExcutor.execute(this, new GetDayExamRequest(DateUtil.customDateFormat(currentDate), DateUtil.customDateFormat(currentDate), mSharedSession.getCategoryId(), 0, mSharedSession.getDirectionId()),
                new HxJsonCallBack<List<ExamDayVo>>(this) {
                    @Override
                    public void onSuccess(LzyResponse<List<ExamDayVo>> response) {
                        // Skips all view work once the activity is finishing.
                        if (isFinish()) {
                            return;
                        }
                        closeProgressDialog();
                        dayExamVos = response.data;
                        // An empty or null list leaves the previous day's pages and tabs as they
                        // were; only the progress dialog is closed.
                        if (!ListUtils.isEmpty(dayExamVos)) {
                            updateDayExam();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        closeProgressDialog();
                        showError(PageErrorStatus.NET_ERROR);
                    }
                });
    }

    /**
     * Rebuilds tabs and pages with page handling muted, then restores the remembered subject's
     * page. updateSubject's setCurrentItem(i) fires onPageSelect for any index other than the
     * current one. A pager already on page 0 gets no selection callback, so page 0 is handled by
     * hand below.
     */
    private void updateDayExam() {
        rlSubjects.setVisibility(View.VISIBLE);
        notifyPageSeleted = false;
        tabLayout.getNavigator().notifyDataSetChanged();
        saveDayExamAndStatistics(dayExamVos);
        notifyPageSeleted = true;
        updateSubject(dayExamVos);

        try {
            if (vp.getCurrentItem() == 0) {
                onPageSelect(vp.getCurrentItem());
            }
            curExamquestion = mExamDataList.get(vp.getCurrentItem());
        } catch (Exception e) {
            Ln.e(e.toString());
        }
    }

    /**
     * measure(0, 0) uses UNSPECIFIED specs, so the strip reports the full width of all tabs.
     * Example: tabs measuring 1000px on a 1080px screen with a 135px margin give 1000 > 945, which
     * shows the more-subjects icon.
     */
    private void ifShowMore() {
        if (isFinish()) {
            return;
        }
        tabLayout.measure(0, 0);
        if (tabLayout.getMeasuredWidth() > ScreenUtils.getScreenWidth(getActivity()) - DimentionUtils.convertDpToPx(45)) {
            ivSubjectMore.setVisibility(View.VISIBLE);
        } else {
            ivSubjectMore.setVisibility(View.GONE);
        }
    }

    /**
     * Moves to the page whose subject id equals the stored exam subject id. If several match, the
     * last one wins; if none match, the page stays put.
     */
    private void updateSubject(List<ExamDayVo> dayExamVos) {
        if (dayExamVos == null) {
            return;
        }
        ifShowMore();
        for (int i = 0; i < dayExamVos.size(); i++) {
            ExamDayVo dayExamVo = dayExamVos.get(i);
            if (dayExamVo == null) {
                continue;
            }
            if (mSharedConfig.getExamSubjectId() == dayExamVo.getSubjectId()) {
                vp.setCurrentItem(i);
            }
        }
    }

    /**
     * Turns the day results into per-subject questions in mExamDataList and re-enables the title
     * bar's clicks.
     */
    protected void saveDayExamAndStatistics(List<ExamDayVo> dayExamVos) {
        mExamDataList = CommonExam.getExamsFromDayExamVo(dayExamVos);
        updateExam();
        closeProgressDialog();
        setTitleCanClick(true);
    }

    /**
     * A null question at the position means that subject has no question for the day. Its id is
     * taken from dayExamVos, the timer is reset to 0 and paused, and the favorite mark is cleared.
     * Otherwise the old question's elapsed time is saved before curExamquestion moves on. The
     * counter then resumes from the new question's stored time and is paused if that question is
     * already answered.
     */
    @Override
    protected void onPageSelect(int position) {
        super.onPageSelect(position);
        if (notifyPageSeleted) {
            ExamQuestionVo examQuestionVo;
            try {
                examQuestionVo = mExamDataList.get(position);
                if (examQuestionVo == null) {
                    mSubjectId = dayExamVos.get(position).getSubjectId();
                    syncSubjectId();
                    saveQuestionTime(false);
                    initCounter(ExamTitleBar.CounterType.UP, 0);
                    examTitleBar.pause();
                    examTitleBar.setisFavorite(false);
                    return;
                }
                mSubjectId = examQuestionVo.getSubjectId();
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            // A zero subject id is not passed to the calendar.
            if (mSubjectId != 0) {
                calenderFrag.setSubjectId(mSubjectId);
            }
            app_bar.setExpanded(true);
            syncSubjectId();
            //同步时间以及计时器
            if (curExamquestion != null && curExamquestion.getExamQuestionStatisticVo() != null && examTitleBar.getExamTime() != 0) {
                curExamquestion.getExamQuestionStatisticVo().setExamTime(examTitleBar.getExamTime());
            }
            curExamquestion = mExamDataList.get(position);
            if (curExamquestion != null && curExamquestion.getExamQuestionStatisticVo() != null) {
                initCounter(ExamTitleBar.CounterType.UP, curExamquestion.getExamQuestionStatisticVo().getExamTime());
                if (curExamquestion.getExamQuestionStatisticVo().getDoState() != ExamQuestionStatisticVo.DoState.NOT_DONE
                        && curExamquestion.getExamQuestionStatisticVo().getDoState() != ExamQuestionStatisticVo.DoState.NOT_SHOW) {
                    examTitleBar.pause();
                }
            }
        }
    }

    /**
     * Pauses the timer only when the current question is past NOT_DONE and NOT_SHOW, meaning it
     * has already been answered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimePauseEvent(ExamTimePauseEvent event) {
        if (curExamquestion == null) {
            return;
        }
        ExamQuestionStatisticVo examQuestionStatisticVo = curExamquestion.getExamQuestionStatisticVo();
        if (examQuestionStatisticVo == null) {
            return;
        }
        final ExamQuestionStatisticVo.DoState doState = examQuestionStatisticVo.getDoState();
        if(doState == ExamQuestionStatisticVo.DoState.NOT_DONE || doState == ExamQuestionStatisticVo.DoState.NOT_SHOW){
            return;
        }
        if (examTitleBar == null) {
            return;
        }
        examTitleBar.pause();
    }

    /**
     * Stores the subject id, then its position in the session's exam subject list. If the list is
     * null or has no match, the previously stored index is kept.
     */
    private void syncSubjectId() {
        mSharedConfig.setExamSubjectId(mSubjectId);
        List<SubjectVo> subjectVos = SharedSession.getInstance().getExamSubjects();
        if (subjectVos == null) {
            return;
        }
        for (int i = 0; i < subjectVos.size(); i++) {
            SubjectVo subjectVo = subjectVos.get(i);
            if (subjectVo == null) {
                continue;
            }
            if (mSubjectId == subjectVo.getSubjectId()) {
                mSharedConfig.setExamSubjectIndex(i);
                return;
            }
        }
    }

    /**
     * Fills mExamRecordSave with one detail for curExamquestion. A NOT_DONE question returns
     * before any detail is attached. A NOT_SHOW question is skipped on exit; otherwise it is
     * graded first: objective questions by comparing answers, subjective ones counted as DONE.
     */
    @Override
    protected void prepareExamRecord(boolean isMoveQuestion, boolean isExitExam) {
        if (mExamRecordSave == null) {
            mExamRecordSave = new ExamRecordSaveVo();
        }

        SharedSession sharedSession = SharedSession.getInstance();
        mExamRecordSave.setCategoryId(sharedSession.getCategoryId());
        mExamRecordSave.setCurrPageNo(1);
        mExamRecordSave.setSubjectId(mSubjectId);
        mExamRecordSave.setCustomerId(sharedSession.getUid());
        mExamRecordSave.setTextSourcese(CommonExam.mExamType);
        mExamRecordSave.setTextStatus(102);

        ArrayList<ExamRecordSaveDetailVo> examRecordSaveDetailVos = new ArrayList<>();
        ExamQuestionVo examQuestion = curExamquestion;
        ExamRecordSaveDetailVo examRecordSaveDetailVo = new ExamRecordSaveDetailVo();
        if (examQuestion != null && examQuestion.getExamQuestionStatisticVo() != null) {
            ExamQuestionStatisticVo examQuestionStatistic = examQuestion.getExamQuestionStatisticVo();
            if (examQuestionStatistic.getDoState().equals(ExamQuestionStatisticVo.DoState.NOT_DONE)) {
                return;
            }
            if (examQuestionStatistic.getDoState().equals(ExamQuestionStatisticVo.DoState.NOT_SHOW)) {
                if (isExitExam) {
                    return;
                }
                if (!CommonExam.isSubjective(examQuestion)) {
                    // Example: a last result equal to the question's exam result gives CORRECT; a
                    // null last result or any difference gives WRONG.
                    if (examQuestionStatistic.getLastResult() != null && examQuestionStatistic.getLastResult().equals(examQuestion.getExamResult())) {
                        examQuestionStatistic.setDoState(ExamQuestionStatisticVo.DoState.CORRECT);
                    } else {
                        examQuestionStatistic.setDoState(ExamQuestionStatisticVo.DoState.WRONG);
                    }
                } else {//主观题，未答就认为是已答
                    examQuestionStatistic.setDoState(ExamQuestionStatisticVo.DoState.DONE);
                }
            }
            boolean isMaterial = examQuestion.isMaterial();
            examRecordSaveDetailVo.setDoneTime(examQuestionStatistic.getExamTime());
            examRecordSaveDetailVo.setExamQuestionTypeId(examQuestion.getExamQuestionTypeId());
            examRecordSaveDetailVo.setAnswer(examQuestionStatistic.getLastResult());
            examRecordSaveDetailVo.setAnswerImgs(examQuestionStatistic.getAnswerImgs());
            // Only CORRECT counts as correct; WRONG and DONE both record false.
            examRecordSaveDetailVo.setIsCorrect(examQuestionStatistic.getDoState().equals(ExamQuestionStatisticVo.DoState.CORRECT));
            examRecordSaveDetailVo.setIsMaterial(isMaterial);
            if (isMaterial) {
                examRecordSaveDetailVo.setMaterialId(examQuestion.getMateriaId());
            }
            examRecordSaveDetailVo.setItemId(examQuestion.getExamQuestionId());
            examRecordSaveDetailVos.add(examRecordSaveDetailVo);
            mExamRecordSave.setExamRecordSaveDetailVos(examRecordSaveDetailVos);
        }
    }

    /**
     * Refreshing the navigator rebuilds the title views, so the colors chosen from
     * CommonExam.isNightMode in getTitleView take effect. The more-subjects icon drops to half
     * opacity in night mode.
     */
    @Override
    public void enableNightMode(boolean on) {
        super.enableNightMode(on);
        tabLayout.getNavigator().notifyDataSetChanged();
        float ivSubjectAlpha = on ? 0.5f : 1f;
        ivSubjectMore.setAlpha(ivSubjectAlpha);
    }

    /**
     * The adapter reads dayExamVos on each call, so the strip has zero tabs until a load succeeds.
     * Each title stores its index as a tag, so a tap selects the matching page. Pager callbacks
     * are forwarded so the indicator follows swipes.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return dayExamVos == null ? 0 : dayExamVos.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ExamDayVo examDayVo = dayExamVos.get(index);
                SimplePagerTitleView pagerTitleView = CommonLesson.getPagerTitle(context);
                if (pagerTitleView == null) {
                    return null;
                }
                pagerTitleView.setNormalColor(getResources().getColor(CommonExam.isNightMode ? R.color.text_title_color_night : R.color.text_title_color));
                pagerTitleView.setSelectedColor(getResources().getColor(CommonExam.isNightMode ? R.color.text_blue_color_night : R.color.text_blue_color));
                // A null day entry still gets a tab, showing a fallback label.
                pagerTitleView.setText(examDayVo != null ? examDayVo.getSubjectShortName() : "未知");
                pagerTitleView.setTag(index);
                pagerTitleView.setOnClickListener(v -> {
                    int position = (int) v.getTag();
                    vp.setCurrentItem(position);
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return CommonLesson.getPagerIndicator(context);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                commonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                commonNavigator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                commonNavigator.onPageSelected(position);
            }
        });
        tabLayout.setNavigator(commonNavigator);
    }

    /**
     * Each pull click builds a new calendar fragment and, if one is already added, removes it with
     * a state-loss-tolerant commit. It then shows the fragment with baseDate as "CURRENT_DATE" and
     * the current title as its tag. Show failures are only logged.
     */
    @Override
    protected void initListener() {
        super.initListener();
        examTitleBar.setOnPullClickListener(v -> {
            initPopCalender();
            AnalyzeUtils.event("每日一题_答题页_日期下拉点击");
            if (calenderFrag.isVisible()) {
                calenderFrag.dismiss();
                examTitleBar.setArrowStatus(ExamTitleBar.LIST_STATU.LIST_OPEN);
            } else {
                if (calenderFrag.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(calenderFrag).commitAllowingStateLoss();
                }
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CURRENT_DATE", baseDate);
                    calenderFrag.setArguments(bundle);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    calenderFrag.show(fragmentManager, dayExamTitle);
                    examTitleBar.setArrowStatus(ExamTitleBar.LIST_STATU.LIST_CLOSED);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        });
        // Opens the subject chooser in mode 1 with subjects built from the day's tabs and the
        // stored subject index; the result arrives in onActivityResult.
        ivSubjectMore.setOnClickListener(v -> {
            if (ListUtils.isEmpty(dayExamVos)) {
                return;
            }
            Intent intent = new Intent(getActivity(), SubjectChooseActivity.class);
            intent.putExtra("SUBJECTVOS", (Serializable) getSubjectVos(dayExamVos));
            intent.putExtra("SUBJECT_INDEX", mSharedConfig.getExamSubjectIndex());
            intent.putExtra("CHOOSE_MODE", 1);
            startActivityForResult(intent, CHOOSE_SUBJECT);
            getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.still);
        });
    }

    /**
     * Copies only each entry's short name into a new SubjectVo and skips null entries. A null or
     * empty input gives an empty list.
     */
    private List<SubjectVo> getSubjectVos(List<ExamDayVo> dayExamVos) {
        List<SubjectVo> subjectVos = new ArrayList<>();
        if (ListUtils.isEmpty(dayExamVos)) {
            return subjectVos;
        }
        for (ExamDayVo dayExamVo : dayExamVos) {
            if (dayExamVo == null) {
                continue;
            }
            SubjectVo subjectVo = new SubjectVo();
            subjectVo.setSubjectShortName(dayExamVo.getSubjectShortName());
            subjectVos.add(subjectVo);
        }
        return subjectVos;
    }

    /**
     * Retries with the last date tapped in the calendar, which is baseDate until the calendar is
     * used.
     */
    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        showProgressDialog();
        loadDayExam(currentDate);
    }

    /**
     * Reads its statistics from CommonExam.mExamReport rather than the passed report. It formats
     * the continue-days count and the converted defeat rate into the popup text. The popup rises
     * from the bottom unless the activity is finishing and is dismissed 3000 ms later. It is kept
     * in dayExamPopup so onDestroy can close it sooner.
     */
    @Override
    protected void onUploadSuccess(ExamReportVo examReportVo) {
        super.onUploadSuccess(examReportVo);
        View popContent = inflater.inflate(R.layout.day_exam_statistics_pop_window, null);
        PopupWindow popupWindow = new PopupWindow(popContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dayExamPopup = popupWindow;
        TextView initStaView = (TextView) popContent.findViewById(R.id.tv_day_exam_pop);
        if (CommonExam.mExamReport != null) {
            initStaView.setText(String.format(getString(R.string.dayExamPopStatistics), CommonExam.mExamReport.getContinueDays(),
                    CommonUtils.convertRate(CommonExam.mExamReport.getDefeatRate())));
        }
        popupWindow.setAnimationStyle(R.style.pop_from_bottom);
        if (!isFinish()) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(vp, Gravity.BOTTOM, 0, 0);
            }
        }
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> {
            if (!isFinish()) {
                popupWindow.dismiss();
            }
        }, 3000);
    }

    /**
     * Points curExamquestion at the answered question for the save-and-upload step, then resets it
     * to the question on the visible page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDayExamAnswer(DayExamAnswerEvent dayExamAnswerEvent) {
        curExamquestion = dayExamAnswerEvent.getQuestion();
        saveAndUploadExamRecord();
        if (!ListUtils.isEmpty(mExamDataList)) {
            curExamquestion = mExamDataList.get(vp.getCurrentItem());
        }
    }

    /**
     * Ignores the result code and jumps to whatever subject index mSharedConfig now holds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_SUBJECT) {
            if (vp != null) {
                vp.setCurrentItem(mSharedConfig.getExamSubjectIndex());
            }
        }
    }

    /**
     * Closes a still-visible statistics popup before the window goes away.
     */
    @Override
    protected void onDestroy() {
        if (dayExamPopup != null && dayExamPopup.isShowing()) {
            dayExamPopup.dismiss();
        }
        super.onDestroy();
    }
}
