/*
 * Shows a five-star rating dialog with an optional comment and hands the result to a
 * ScoreRatingListener. newDialog stores the listener, and onCreate prepares the star list.
 * onCreateDialog inflates and binds the layout, fills the list in star order, and wires each star
 * to updateUI and the submit view to a validation check. updateUI keeps mRatingStarNum, the
 * selected stars, the comment box and the description text in step, and the submit handler reads
 * mRatingStarNum to decide whether to report.
 */
package com.draremex.academy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.BoldTextView;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class QAScoreDialog extends DialogFragment {

    /**
     * Set only through newDialog and not saved in the fragment's arguments, so a dialog the
     * framework recreates has no listener, and submitting then only dismisses it.
     */
    private ScoreRatingListener mListener;
    @BindView(R.id.star1) ImageView mStar1;
    @BindView(R.id.star2) ImageView mStar2;
    @BindView(R.id.star3) ImageView mStar3;
    @BindView(R.id.star4) ImageView mStar4;
    @BindView(R.id.star5) ImageView mStar5;
    @BindView(R.id.level_desc) BoldTextView mDescription;
    @BindView(R.id.comment) EditText mComment;
    @BindView(R.id.submit) TextView mSubmit;

    private List<ImageView> mStars;
    /**
     * Number of selected stars: 0 until a star is tapped, then 1 to 5.
     */
    private int mRatingStarNum = 0;
    private Context mContext;

    public static QAScoreDialog newDialog(ScoreRatingListener listener) {
        QAScoreDialog feedbackDialog = new QAScoreDialog();
        feedbackDialog.mListener = listener;
        return feedbackDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStars = new ArrayList<>();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_question_score, null, false);
        ButterKnife.bind(this, contentView);
        mStars.add(mStar1);
        mStars.add(mStar2);
        mStars.add(mStar3);
        mStars.add(mStar4);
        mStars.add(mStar5);
        // Index i matches the i-th star added above; cur copies it so each listener keeps its own
        // value.
        for (int i = 0; i < 5; i++) {
            final int cur = i;
            mStars.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    updateUI(cur);
                }
            });
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(contentView);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String comment = mComment.getText().toString();
                // Order matters: a rating of 3 or fewer with a blank comment asks for a comment
                // first, so with no rating and no comment the comment prompt shows. The rating
                // prompt appears only when no star is chosen but a comment is present.
                if (mRatingStarNum <= 3 && StringUtils.isBlank(comment)) {
                    ToastAlone.shortToast("请在这里写下你不满意的地方");
                } else if (mRatingStarNum == 0) {
                    ToastAlone.shortToast("请对本次问答进行评分");
                } else {
                    if (mListener != null)
                        mListener.onScoreSubmit(mRatingStarNum, comment);
                    getDialog().dismiss();
                }
            }
        });
        return builder.create();
    }

    private void updateUI(int lastIndex) {

        // Tapping star index 2 gives a rating of 3: stars 0 to 2 are selected, stars 3 and 4 are
        // cleared, the comment box is shown and the third description is chosen.
        mRatingStarNum = lastIndex + 1;
        for (int i = 0; i < mRatingStarNum; i++) {
            mStars.get(i).setSelected(true);
        }
        for (int j = mRatingStarNum; j < 5; j++) {
            mStars.get(j).setSelected(false);
        }

        // The comment box is hidden for ratings of 4 or 5, in line with the submit rule that
        // demands a comment only for 3 or fewer.
        if (mRatingStarNum > 3) {
            mComment.setVisibility(View.GONE);
        } else {
            mComment.setVisibility(View.VISIBLE);
        }
        if (mDescription.getVisibility() == View.GONE) {
            mDescription.setVisibility(View.VISIBLE);
        }
        mDescription.setText(getLevelDescStrId());
        // Submit becomes enabled and selected on the first tap and stays that way; later taps skip
        // this block.
        if (!mSubmit.isEnabled()) {
            mSubmit.setEnabled(true);
            mSubmit.setSelected(true);
        }
    }

    private int getLevelDescStrId() {
        // Stays 0 outside 1 to 5; updateUI only calls this after setting a value in that range.
        int strId = 0;
        switch (mRatingStarNum) {
            case 1:
                strId = R.string.qa_score_comment_desc_1;
                break;
            case 2:
                strId = R.string.qa_score_comment_desc_2;
                break;
            case 3:
                strId = R.string.qa_score_comment_desc_3;
                break;
            case 4:
                strId = R.string.qa_score_comment_desc_4;
                break;
            case 5:
                strId = R.string.qa_score_comment_desc_5;
                break;
        }
        return strId;
    }

    public interface ScoreRatingListener {
        void onScoreSubmit(int rating, String comment);
    }
}
