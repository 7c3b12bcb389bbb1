/*
 * Overlay for the audio player that switches between a network retry layer, a complete layer and
 * an analysis-complete layer according to an int state. On completion it also decides which of the
 * next-title, exam, replay and next controls to show. Its children are inflated from
 * layout_audio_event_control and bound through ButterKnife in the constructor.
 */
package com.draremex.academy.vod;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.utils.DimentionUtils;

import com.draremex.academy.R;

public class BusinessAudioControlView extends FrameLayout {

    @BindView(R.id.layout_complete)
    View mComplete;
    @BindView(R.id.layout_analysis_complete)
    View mAnalysisComplete;
    @BindView(R.id.tv_next_title)
    TextView mNextTitle;
    @BindView(R.id.next_button)
    View mNextButton;
    @BindView(R.id.ll_play_net_retry)
    View mNetRetry;
    @BindView(R.id.replay_button)
    View mReplayButton;
    @BindView(R.id.exam_button)
    View mExamButton;

    public BusinessAudioControlView(@NonNull Context context) {
        this(context, null);
    }

    public BusinessAudioControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessAudioControlView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_audio_event_control, this);
        // ButterKnife.bind uses BusinessAudioControlView_ViewBinding to fill the fields above;
        // passing this view as the source means the ids are looked up among the children just
        // inflated.
        ButterKnife.bind(this, this);
    }

    /**
     * State 8 hides the whole view; 3, 5 and 9 show it with exactly one of the retry, complete and
     * analysis-complete layers visible; any other value changes nothing.
     */
    void render(int newState) {
        switch (newState) {
            case 8:
                setVisibility(GONE);
                break;
            case 3:
                setVisibility(VISIBLE);
                mNetRetry.setVisibility(VISIBLE);
                mComplete.setVisibility(GONE);
                mAnalysisComplete.setVisibility(GONE);
                break;
            case 5:
                setVisibility(VISIBLE);
                mNetRetry.setVisibility(GONE);
                mComplete.setVisibility(VISIBLE);
                mAnalysisComplete.setVisibility(GONE);
                break;
            case 9:
                setVisibility(VISIBLE);
                mNetRetry.setVisibility(GONE);
                mComplete.setVisibility(GONE);
                mAnalysisComplete.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * A positive attendance shows the exam button unless preAttendance forces remain to 0, and
     * hasAttendance decides whether the next title and next button appear. For example, attendance
     * 2 with hasAttendance true and preAttendance false shows title, exam and next, with replay
     * hidden. The same call with preAttendance true shows title, replay and next, and replay gets
     * an 18dp right margin.
     */
    void renderComplete(String nextTitle, int attendance, boolean hasAttendance, boolean preAttendance) {
        int remain = preAttendance ? 0 : attendance;
        if (remain > 0) {
            if (hasAttendance) {
                mNextTitle.setVisibility(VISIBLE);
                mNextTitle.setText("下一节: " + nextTitle);
                mExamButton.setVisibility(VISIBLE);
                mReplayButton.setVisibility(GONE);
                mNextButton.setVisibility(VISIBLE);
            } else {
                mNextTitle.setVisibility(GONE);
                mExamButton.setVisibility(VISIBLE);
                mReplayButton.setVisibility(VISIBLE);
                setReplayButtonMarginRight(false);
                mNextButton.setVisibility(GONE);
            }
        } else {
            if (hasAttendance) {
                mNextTitle.setVisibility(VISIBLE);
                mNextTitle.setText("下一节: " + nextTitle);
                mExamButton.setVisibility(GONE);
                mReplayButton.setVisibility(VISIBLE);
                setReplayButtonMarginRight(true);
                mNextButton.setVisibility(VISIBLE);
            } else {
                mNextTitle.setVisibility(GONE);
                mExamButton.setVisibility(GONE);
                mReplayButton.setVisibility(VISIBLE);
                setReplayButtonMarginRight(false);
                mNextButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets an 18dp right margin only when replay sits beside the next button, and 0 otherwise, so
     * a margin from an earlier call is reset; the cast requires the replay button's parent to be a
     * LinearLayout.
     */
    private void setReplayButtonMarginRight(boolean toLeft) {
        LinearLayout.LayoutParams replayLp = (LinearLayout.LayoutParams) mReplayButton.getLayoutParams();
        if (replayLp != null) {
            replayLp.rightMargin = toLeft ? DimentionUtils.convertDpToPx(18) : 0;
            mReplayButton.setLayoutParams(replayLp);
        }
    }

}
