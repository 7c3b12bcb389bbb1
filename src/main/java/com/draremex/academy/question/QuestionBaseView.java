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

public abstract  class QuestionBaseView extends LinearLayout{
    @BindView(R2.id.txt_question_type) TextView txtQuestionType;
    @BindView(R2.id.txt_question_time) TextView txtQuestionTime;
    @BindView(R2.id.txt_question_content) ExpandableTextView txtQuestionContent;
    @BindView(R2.id.grid_question_image) CustomGridView gridQuestionImage;
    @BindView(R2.id.txt_subject) TextView txtSubject;
    @BindView(R2.id.txt_question_point) TextView txtQuestionPoint;
    @BindView(R2.id.layout_subject)    LinearLayout layoutSubject;
    @BindView(R2.id.txt_point_view)  TextView txtPointView;
    @BindView(R2.id.layout_point_view) LinearLayout layoutPointView;
    @BindView(R2.id.imv_teacher)   CircleImageView imvTeacher;
    @BindView(R2.id.txt_teacher) BoldTextView txtTeacher;
    @BindView(R2.id.txt_answer_time) TextView txtAnswerTime;
    @BindView(R2.id.layout_evaluate)  FrameLayout layoutEvaluate;
    @BindView(R2.id.txt_evaluate) TextView txtEvaluate;
    @BindView(R2.id.rating_bar) StarView starView;
    @BindView(R2.id.txt_answer_content) ExpandableTextView txtAnswerContent;
    @BindView(R2.id.grid_answer_image)CustomGridView gridAnswerImage;
    @BindView(R2.id.layout_answer)    LinearLayout layoutAnswer;
    @BindView(R2.id.txt_answer_tips) TextView txtAnswerTips;
    @BindView(R2.id.layout_question_child) LinearLayout layoutQuestionChild;
    @BindView(R2.id.child_line) View childLine;
    @BindView(R2.id.layout_question_child_cancel) LinearLayout layoutQuestionChildCancel;
    @BindView(R2.id.txt_question_child_modify) TextView txtQuestionChildModify;
    @BindView(R2.id.txt_question_child_cancel) TextView txtQuestionChildCancel;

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
     * Runs from every constructor after LinearLayout is set up, but before any subclass field
     * initializers or constructor body. An override must not rely on its own class's fields, and
     * whatever it assigns to a field that has an initializer is overwritten afterwards.
     */
    protected abstract void init();
}
