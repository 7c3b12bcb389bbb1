/*
 * Declares the child views a question card works with as package-visible fields that
 * QuestionBaseView_ViewBinding fills from the layout. These cover the question header and content,
 * image grids, subject and point rows, teacher and answer block, rating, and the child-question
 * modify and cancel controls. Every constructor passes straight to init(), which each concrete
 * subclass supplies for its own setup.
 */
package com.draremex.academy.question;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.exam.StarView;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.ExpandableTextView;
import com.draremex.academy.view.custom.CustomGridView;

import com.draremex.academy.R;

public abstract  class QuestionBaseView extends LinearLayout{
    /**
     * Fields stay package-private so the binding class in this package can assign them directly.
     * They are null until bound and null again after unbind.
     */
    @BindView(R.id.txt_question_type) TextView txtQuestionType;
    @BindView(R.id.txt_question_time) TextView txtQuestionTime;
    @BindView(R.id.txt_question_content) ExpandableTextView txtQuestionContent;
    @BindView(R.id.grid_question_image) CustomGridView gridQuestionImage;
    @BindView(R.id.txt_subject) TextView txtSubject;
    @BindView(R.id.txt_question_point) TextView txtQuestionPoint;
    @BindView(R.id.layout_subject)    LinearLayout layoutSubject;
    @BindView(R.id.txt_point_view)  TextView txtPointView;
    @BindView(R.id.layout_point_view) LinearLayout layoutPointView;
    @BindView(R.id.imv_teacher)   CircleImageView imvTeacher;
    @BindView(R.id.txt_teacher) BoldTextView txtTeacher;
    @BindView(R.id.txt_answer_time) TextView txtAnswerTime;
    @BindView(R.id.layout_evaluate)  FrameLayout layoutEvaluate;
    @BindView(R.id.txt_evaluate) TextView txtEvaluate;
    /**
     * Bound from the rating_bar id, so the field name and the id differ; a rename must change both
     * this field and QuestionBaseView_ViewBinding.
     */
    @BindView(R.id.rating_bar) StarView starView;
    @BindView(R.id.txt_answer_content) ExpandableTextView txtAnswerContent;
    @BindView(R.id.grid_answer_image)CustomGridView gridAnswerImage;
    @BindView(R.id.layout_answer)    LinearLayout layoutAnswer;
    @BindView(R.id.txt_answer_tips) TextView txtAnswerTips;
    @BindView(R.id.layout_question_child) LinearLayout layoutQuestionChild;
    @BindView(R.id.child_line) View childLine;
    @BindView(R.id.layout_question_child_cancel) LinearLayout layoutQuestionChildCancel;
    @BindView(R.id.txt_question_child_modify) TextView txtQuestionChildModify;
    @BindView(R.id.txt_question_child_cancel) TextView txtQuestionChildCancel;

    public QuestionBaseView(Context context) {
        super(context);
        init();
    }


    public QuestionBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs inside the base constructor, after LinearLayout is set up but before any subclass field
     * initializers have run. An implementation must not rely on values assigned in its own field
     * declarations.
     */
    protected abstract void init();
}
