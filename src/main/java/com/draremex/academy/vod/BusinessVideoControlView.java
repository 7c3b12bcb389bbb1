/*
 * Overlay of playback panels (line change, network retry, loading, completion, purchase, analysis
 * completion and a definition picker) chosen by an integer status passed to render, which shows at
 * most one panel at a time. renderComplete separately arranges the buttons inside the completion
 * panel from the next title, a count and two flags. The definition panel slides in from above and
 * out upward, and sliding out also hides the whole overlay, so a later render must make it visible
 * again.
 */
package com.draremex.academy.vod;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.listener.DefaultAnimatorListener;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.view.LoadingProgressView;
import com.draremex.app.lx.R;


public class BusinessVideoControlView extends FrameLayout {

	/**
	 * Filled in by ButterKnife.bind in the constructor; none of these may be used before that call
	 * returns.
	 */
	@BindView(2131493464)	View mDefinition;
	@BindView(2131493455)	View mChangeLine;
	@BindView(2131493483)	View mLoading;
	@BindView(2131493461)	View mComplete;
	@BindView(2131493441)	View mAnalysisComplete;
	@BindView(2131493449)	View mBuy;
	@BindView(2131493119)	View mExamButton;
	@BindView(2131494548)	TextView mHeightDefinition;
	@BindView(2131494601)	TextView mNormalDefinition;
	@BindView(2131493695)	LoadingProgressView mLoadingProgressView;
	@BindView(2131494595)	TextView mNextTitle;
	@BindView(2131493730)	View mNextButton;
	@BindView(2131493650)	View mNetRetry;
	@BindView(2131493829)	View mReplayButton;
	@BindView(R.id.analysis_replay_button)  TextView analysisReplayButton;
	@BindView(R.id.analysis_exam_button)  TextView analysisExamButton;

	public BusinessVideoControlView(@NonNull Context context) {
		this(context, null);
	}

	public BusinessVideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * All constructors end here. The layout is inflated into this FrameLayout before binding
	 * because bind searches this view's children; the high-definition option starts selected.
	 */
	public BusinessVideoControlView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.layout_video_event_control, this);
		ButterKnife.bind(this, this);
		mHeightDefinition.setSelected(true);
		mNormalDefinition.setSelected(false);
	}

	/**
	 * Tapping the definition panel dismisses it, and the whole overlay with it.
	 */
	@OnClick({2131493464})
	void onDefinitionClick(View v) {
		animOut();
	}

	/**
	 * Does nothing when the panel is already visible, so repeated requests don't restart the
	 * slide; otherwise shows it and moves it from one own height above (-1.0 relative to self) to
	 * its place over 300 ms.
	 */
	private void animIn() {
		if (mDefinition.getVisibility() != View.VISIBLE) {
			mDefinition.setVisibility(View.VISIBLE);
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(300);
			mDefinition.startAnimation(animation);
		}
	}

	/**
	 * The panel is hidden only in onAnimationEnd, so it stays drawn while it slides up; hiding the
	 * overlay in the same callback removes anything else shown on it.
	 */
	private void animOut() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(300);
		animation.setAnimationListener(new DefaultAnimatorListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				mDefinition.setVisibility(View.GONE);
				BusinessVideoControlView.this.setVisibility(View.GONE);
			}
		});
		mDefinition.startAnimation(animation);
	}

	void render(int status) {
		render(status, false);
	}

	/**
	 * Statuses with no case (for example 0, 1 or above 9) change nothing. Cases 2 to 6 and 9 show
	 * the overlay with one panel and hide the rest; 7 shows the definition panel only when animate
	 * is true and otherwise leaves it as it was; 8 never shows the overlay and hides it at once or
	 * after animOut.
	 */
	void render(int status, boolean animate) {
		switch (status) {
			case 2:
				setVisibility(View.VISIBLE);
				mChangeLine.setVisibility(View.VISIBLE);
				mNetRetry.setVisibility(View.GONE);
				setLoadingVisible(false);
				mComplete.setVisibility(View.GONE);
				mBuy.setVisibility(View.GONE);
				mAnalysisComplete.setVisibility(View.GONE);
				mDefinition.setVisibility(View.GONE);
				break;
			case 3:
				setVisibility(View.VISIBLE);
				mChangeLine.setVisibility(View.GONE);
				mNetRetry.setVisibility(View.VISIBLE);
				setLoadingVisible(false);
				mComplete.setVisibility(View.GONE);
				mBuy.setVisibility(View.GONE);
				mAnalysisComplete.setVisibility(View.GONE);
				mDefinition.setVisibility(View.GONE);
				break;
			case 4:
				setVisibility(View.VISIBLE);
				mChangeLine.setVisibility(View.GONE);
				mNetRetry.setVisibility(View.GONE);
				setLoadingVisible(true);
				mComplete.setVisibility(View.GONE);
				mBuy.setVisibility(View.GONE);
				mAnalysisComplete.setVisibility(View.GONE);
				mDefinition.setVisibility(View.GONE);
				break;
			case 5:
				setVisibility(View.VISIBLE);
				mChangeLine.setVisibility(View.GONE);
				mNetRetry.setVisibility(View.GONE);
				setLoadingVisible(false);
				mComplete.setVisibility(View.VISIBLE);
				mBuy.setVisibility(View.GONE);
				mAnalysisComplete.setVisibility(View.GONE);
				mDefinition.setVisibility(View.GONE);
				break;
			case 6:
				setVisibility(View.VISIBLE);
				mChangeLine.setVisibility(View.GONE);
				mNetRetry.setVisibility(View.GONE);
				setLoadingVisible(false);
				mComplete.setVisibility(View.GONE);
				mBuy.setVisibility(View.VISIBLE);
				mAnalysisComplete.setVisibility(View.GONE);
				mDefinition.setVisibility(View.GONE);
				break;
			case 9:
				setVisibility(View.VISIBLE);
				mChangeLine.setVisibility(View.GONE);
				mNetRetry.setVisibility(View.GONE);
				setLoadingVisible(false);
				mComplete.setVisibility(View.GONE);
				mBuy.setVisibility(View.GONE);
				mDefinition.setVisibility(View.GONE);
				mAnalysisComplete.setVisibility(View.VISIBLE);
				break;
			case 7:
				setVisibility(View.VISIBLE);
				mChangeLine.setVisibility(View.GONE);
				mNetRetry.setVisibility(View.GONE);
				setLoadingVisible(false);
				mComplete.setVisibility(View.GONE);
				mBuy.setVisibility(View.GONE);
				mAnalysisComplete.setVisibility(View.GONE);
				if (animate) {
					animIn();
				}
				break;
			case 8:
				mChangeLine.setVisibility(View.GONE);
				mNetRetry.setVisibility(View.GONE);
				setLoadingVisible(false);
				mComplete.setVisibility(View.GONE);
				mBuy.setVisibility(View.GONE);
				mAnalysisComplete.setVisibility(View.GONE);
				if (animate) {
					animOut();
				} else {
					mDefinition.setVisibility(View.GONE);
					setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * completenumExam is count unless hasComplated forces it to 0. Example: count 3, hasComplated
	 * false, hasNext true shows the next title, exam and next and hides replay; with hasComplated
	 * true, exam is hidden and replay appears with a right margin beside next. A count of 0 or
	 * less acts like hasComplated true.
	 */
	void renderComplete(String nextTitle, int count, boolean hasNext, boolean hasComplated) {
		final int completenumExam = hasComplated ? 0 : count;
		if (completenumExam > 0) {
			if (hasNext) {
				mNextTitle.setVisibility(View.VISIBLE);
				mNextTitle.setText("下一节: " + nextTitle);
				mExamButton.setVisibility(View.VISIBLE);
				mReplayButton.setVisibility(View.GONE);
				mNextButton.setVisibility(View.VISIBLE);
			} else {
				mNextTitle.setVisibility(View.GONE);
				mExamButton.setVisibility(View.VISIBLE);
				mReplayButton.setVisibility(View.VISIBLE);
				setReplayButtonMarginRight(false);
				mNextButton.setVisibility(View.GONE);
			}
		} else {
			if (hasNext) {
				mNextTitle.setVisibility(View.VISIBLE);
				mNextTitle.setText("下一节: " + nextTitle);
				mExamButton.setVisibility(View.GONE);
				mReplayButton.setVisibility(View.VISIBLE);
				setReplayButtonMarginRight(true);
				mNextButton.setVisibility(View.VISIBLE);
			} else {
				mNextTitle.setVisibility(View.GONE);
				mExamButton.setVisibility(View.GONE);
				mReplayButton.setVisibility(View.VISIBLE);
				setReplayButtonMarginRight(false);
				mNextButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The cast assumes mReplayButton's parent is a LinearLayout and throws otherwise; skipped when
	 * no layout params are set yet. setLayoutParams is called again so the new margin takes
	 * effect.
	 */
	private void setReplayButtonMarginRight(boolean withMargin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mReplayButton.getLayoutParams();
		if (lp != null) {
			lp.rightMargin = withMargin ? DimentionUtils.convertDpToPx(18) : 0;
			mReplayButton.setLayoutParams(lp);
		}
	}

	/**
	 * Keeps the loading container and the progress view's own visible flag changing together.
	 */
	private void setLoadingVisible(boolean visible) {
		mLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
		mLoadingProgressView.setVisible(visible);
	}

}
