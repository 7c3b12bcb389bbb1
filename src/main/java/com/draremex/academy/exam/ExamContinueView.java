/*
 * Banner for the last practice session. bindData shows its title and action label and sets a click
 * that reopens it. Text source 101 looks up the outline by business id in CommonExam.mOutlineTree
 * and starts it through doExam. Source 107 opens a true exam or a simulation according to paper
 * type 1023 or 1025. Any other combination does nothing on click.
 */
package com.draremex.academy.exam;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.ExamContinuePracticeVo;
import com.draremex.academy.databean.ExamOutlineTreeVo;

import com.draremex.academy.R;

class ExamContinueView extends LinearLayout {
    @BindView(R.id.tvContinue)
    TextView tvContinue;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public ExamContinueView(Context context) {
        super(context);
        init();
    }


    private void init() {
        // The layout is inflated into this view first, so the views exist when ButterKnife binds
        // the fields.
        inflate(getContext(), R.layout.exam_continue_view, this);
        ButterKnife.bind(this, this);
    }

    public void bindData(ExamContinuePracticeVo vo) {
        // A null vo leaves the view unchanged and sets no click listener. An empty title or label
        // keeps the layout's default text.
        if (vo != null) {
            String operateTitle = vo.getOperateTitle(); // 继续做题、重新考试等
            String title = vo.getTitle(); // 上次练习的xxxx名称
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText("上次练习：" + title);
            }

            if (!TextUtils.isEmpty(operateTitle)) {
                tvContinue.setText(operateTitle);
            }
            // The values are copied into finals when bindData runs, so the click uses them as they
            // were at bind time. isPractice is true only when the done-exam mode is 0.
            final int subjectId = vo.getSubjectId();
            final int textSource = vo.getTextSourcese();
            final int paperType = vo.getPaperType();
            final int businessId = (int) vo.getBusinessId();
            final boolean isPractice = vo.getDoneExamMode() == 0;
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (textSource == 101) { // 章节练习
                        // If no outline matches businessId, the click does nothing.
                        ExamOutlineTreeVo examOutlineTreeVo = CommonExam.findOutlineById(CommonExam.mOutlineTree, businessId);
                        if (examOutlineTreeVo != null) {
                            CommonExam.doExam(getContext(), examOutlineTreeVo);
                        }
                    } else if (textSource == 107) { // 真题、模拟
                        if (paperType == 1023) { // 真题
                            CommonExam.doTrueExam(getContext(), businessId, title, isPractice, subjectId);
                        } else if (paperType == 1025) { // 模拟
                            CommonExam.doSimulation(getContext(), businessId, title, subjectId);
                        }
                    }
                }
            });
        }
    }

}
