/*
 * Shows the answer-sheet grid for an exam in progress and returns the user's choice to the
 * activity that opened it. beforeInit reads the counter time, counter type, pause flag and
 * optional counts from the launching Intent. initData takes the question list from the static
 * CommonExam.mExamData and hands it to AnswerSheetView. Each exit path sets a result carrying
 * COUNTER_TIME from the view: 1 to submit for the report, 2 to jump to a question (with
 * CommonExam.mSelectedPage set), and 3 to close. resultData is shared by these paths, and
 * whichever path sets it first decides the result code.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.statusbar.StatusBarCompat;
import com.draremex.academy.view.ExamTitleBar;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.app.lx.R;

import java.util.ArrayList;


public class AnswerSheetActivity extends BaseAppActivity implements NightMode {
    @BindView(R.id.answer_sheet)
    AnswerSheetView answerSheet;
    /**
     * Both counts stay -1 when the launcher did not send them, and initData then skips
     * setWrongExamCount.
     */
    int totalCount;
    int notDoCount;
    boolean pauseCounter;
    public ArrayList<ExamQuestionVo> examData;
    /**
     * Counter time passed in by the launcher, 0 if absent; the view's current time is what gets
     * sent back.
     */
    private long counterStartTime;
    private ExamTitleBar.CounterType counterType;
    private boolean mOnStopped; //界面是否处于停止状态
    /**
     * Stays null until an exit path picks a result code; finishThis and goToReport only call
     * setResult while it is null, so the first code set is kept.
     */
    Intent resultData;
    private boolean isWrongList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        AnalyzeUtils.event("答题卡");
        counterStartTime = getIntent().getLongExtra("COUNTER_TIME", 0);
        counterType = (ExamTitleBar.CounterType) getIntent().getSerializableExtra("COUNTER_TYPE");
        pauseCounter = getIntent().getBooleanExtra("COUNTER_IS_PAUSE",false);
        // Enum extras come back as the same constant, so == works here; a missing extra gives null
        // and false.
        isWrongList = getIntent().getSerializableExtra("EXAM_REPORT_MODE") == CommonExam.ExamReportMode.WrongAnalysis;
        totalCount = getIntent().getIntExtra("TOTAL_COUNT", -1);
        notDoCount = getIntent().getIntExtra("NOTDO_COUNT", -1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarLightMode();
        answerSheet.showTitleAndBar();
    }

    @Override
    protected void initData() {
        super.initData();
        // The list must be read before the static is cleared; afterwards only this activity holds
        // it.
        examData = CommonExam.mExamData;
        CommonExam.mExamData = null;
        answerSheet.setExamData(examData);
        answerSheet.initTitle(counterType, counterStartTime,pauseCounter);
        // -1 means the counts were not supplied, so the view keeps its own values.
        if (totalCount != -1) answerSheet.setWrongExamCount(totalCount,notDoCount);
        enableNightMode(CommonExam.isNightMode);

    }

    @Override
    protected void initListener() {
        super.initListener();
        answerSheet.setOnActionListenner(new AnswerSheetView.OnActionListenner() {
            @Override
            public void onItemClick(int position) {
                setSelectPage(position);
            }
        });

        answerSheet.setOnBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishThis();
            }
        });

        answerSheet.setOnDialogClickListener(new AnswerSheetView.OnDialogClickListener() {
            @Override
            public void onContinueClick(int position) {
                setSelectPage(position);
            }

            @Override
            public void onCommitClick() {
                goToReport();
            }
        });
        answerSheet.setOnTimeUpListenner(new AnswerSheetView.OnTimeUpListenner() {
            @Override
            public void onTimeUp() {
                showTimeUpDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishThis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mOnStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mOnStopped = true;
    }

    @Override
    public void finish() {
        AnalyzeUtils.event("答题卡_关闭");
        super.finish();
        // Runs after super.finish() so the closing uses the sheet's slide-out animation.
        overridePendingTransition(R.anim.still, R.anim.actionsheet_dialog_out);
    }

    /**
     * Treats position as a question's numInExam and converts it to a list index, e.g. if
     * examData.get(3) has numInExam 5, clicking 5 stores page 3. If nothing matches, position is
     * stored unchanged.
     */
    private void setSelectPage(int position) {
        if (ListUtils.isEmpty(examData)) return;
        AnalyzeUtils.event("答题卡_题目跳转");
        resultData = new Intent();
        resultData.putExtra("COUNTER_TIME", answerSheet.getTime());
        // Code 2 is set before finishThis, and because resultData is now non-null finishThis keeps
        // it instead of writing code 3.
        setResult(2, resultData);
        for (int i = 0; i < examData.size(); i++) {
            ExamQuestionVo examQuestionVo = examData.get(i);
            if (examQuestionVo != null && examQuestionVo.getNumInExam() == position) {
                position = i;
            }
        }
        CommonExam.mSelectedPage = position;
        finishThis();
    }

    private void finishThis() {
        // Plain close (back key or back button): code 3, unless a jump or submit already chose a
        // result.
        if (resultData == null) {
            resultData = new Intent();
            resultData.putExtra("COUNTER_TIME", answerSheet.getTime());
            setResult(3, resultData);
        }
        finish();
    }

    private void goToReport() {
        // Without a network the activity stays open and only shows a toast, so the time-up
        // dialog's submit can also be refused.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            showNotifyToast(R.string.error_net);
        } else {
            if (resultData == null) {
                resultData = new Intent();
                resultData.putExtra("COUNTER_TIME", answerSheet.getTime());
                setResult(1, resultData);
            }
            finish();
        }

    }

    private void showTimeUpDialog() {
        // The advised answer time is divided by 60 for the message, e.g. 5400 shows 90; with no
        // current paper it shows 0.
        CommonDialog.create().setMessage(getResources().getString(R.string.oe_st_time_up_tip, CommonExam.mCurPaperVo != null ? CommonExam.mCurPaperVo.getAdviseAnswerTime() / 60 : 0))
                .setBtnType(CommonDialog.BtnType.SINGLE).setPositiveText(getString(R.string.oe_st_time_up_submit))
                .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        goToReport();
                    }
                }).show(getSupportFragmentManager(), "done");
    }

    @Override
    public void enableNightMode(boolean enable) {
        // The night status bar colour is set directly; the day case restores light mode. In both
        // cases the view is switched too.
        if (enable) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.whiteNight));
        } else {
            setStatusBarLightMode();
        }
        answerSheet.enableNightMode(enable);
    }
}
