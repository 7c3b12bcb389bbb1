/*
 * Shows one exam paper's title, difficulty, times taken and average score, and starts the exam
 * from the start button. beforeInit reads the ExamPaperDescription from the intent extra
 * "EXAM_PAPER_DESCRIPTION", and initData uses it to fill the views and wire the button.
 * CommonExam.mExamType 1023 shows the practice checkbox and runs doTrueExam; other types hide the
 * checkbox and run doSimulation.
 */
package com.draremex.academy.exam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.ExamPaperDescription;
import com.draremex.academy.view.BoldTextView;

import com.draremex.academy.R;

/**
 * 试卷详细信息
 */
public class ExamPaperDescriptionActivity extends BaseAppActivity{

    @BindView(R.id.txt_exam_name)
    BoldTextView txtExamName;
    @BindView(R.id.txt_difficulty_value)
    TextView txtDifficultyValue;
    @BindView(R.id.txt_taken_num_value)
    TextView txtTakenNumValue;
    @BindView(R.id.average_score_value)
    TextView averageScoreValue;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.check_practice)
    CheckBox checkPpractice;
    /**
     * Null when the extra is missing; the views then keep their layout text and the start button
     * gets no listener.
     */
    ExamPaperDescription description;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_paper_description);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        description = (ExamPaperDescription) getIntent().getSerializableExtra("EXAM_PAPER_DESCRIPTION");
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        if (description != null) {
            txtExamName.setText(description.getmTitle());
            // Shown as a whole number, so a fractional difficulty is truncated; 3.7 shows as "3".
            txtDifficultyValue.setText(String.valueOf((int)description.getmDifficulty()));
            txtTakenNumValue.setText(getString(R.string.exam_info_taken_num_value, description.getmDoneNum()));
            averageScoreValue.setText(getString(R.string.exam_info_average_score_value, description.getmAverageScore()));
            start.setOnClickListener(new View.OnClickListener(){
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 1023: true exam type
                    if (CommonExam.mExamType == 1023) {
                        // The checkbox state is stored in the shared CommonExam.isPracticeMode and
                        // also passed to doTrueExam.
                        CommonExam.isPracticeMode = checkPpractice.isChecked();
                        CommonExam.doTrueExam(getActivity(), description.getPaperId(), description
                                .getmTitle(), checkPpractice.isChecked(), description.getSubjectId());
                    } else {
                        // A simulation always clears the shared practice flag, so a value left
                        // from an earlier true exam does not carry over.
                        CommonExam.isPracticeMode = false;
                        CommonExam.doSimulation(getActivity(), description.getPaperId(), description
                                .getmTitle(), description.getSubjectId());
                    }

                    // The screen closes after starting either kind of exam.
                    getActivity().finish();
                }
            });
        }

        // Runs even without a description, so the checkbox visibility always follows the exam
        // type.
        checkPpractice.setVisibility(CommonExam.mExamType == 1023 ? View
                .VISIBLE : View.GONE);
    }
}
