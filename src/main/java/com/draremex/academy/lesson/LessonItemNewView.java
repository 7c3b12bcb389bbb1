/*
 * A list row that inflates include_lesson_view, binds its children into public fields with
 * ButterKnife, and maps a CourseType to the type icon and label, the live banner, the progress
 * area and the clickable flag. The adapter calls setCourseType while binding and later reads
 * courseType and clickable.
 */
package com.draremex.academy.lesson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.view.CircleProgressView;

import com.draremex.academy.R;

public class LessonItemNewView extends LinearLayout {

	LayoutInflater inflater;

	public View root;

	@BindView(R.id.divider)
	public View divider;
	@BindView(R.id.top_year_tag)
	public TextView topYearTag;

	@BindView(R.id.iv_type)
	public ImageView ivType;
	@BindView(R.id.tv_type)
	public TextView tvType;
	@BindView(R.id.tv_title)
	public TextView tvTitle;

	@BindView(R.id.tv_new)
	public TextView tvNew;
	@BindView(R.id.circle_progress)
	public CircleProgressView circleProgress;
	@BindView(R.id.txt_progress)
	public TextView txtProgress;
	@BindView(R.id.layout_progress)
	public FrameLayout layoutProgress;
	@BindView(R.id.iv_audition)
	public ImageView ivAudition;

	@BindView(R.id.tv_update)
	public TextView tvUpdate;

	@BindView(R.id.tv_living_title)
	public TextView tvLivingTitle;
	@BindView(R.id.layout_playing)
	public LinearLayout layoutPlaying;
	@BindView(R.id.ll_teacher)
	public LinearLayout llTeacher;

	@BindView(R.id.rl_live)
	public View rlLive;

	@BindView(R.id.rl_content)
	public RelativeLayout rlContent;



	public enum CourseType {
		VIDEO, LIVING, LIVE_PAST, LIVE_FUTURE, VIDEO_FUTURE;
	}

	/**
	 * Defaults are VIDEO and clickable until setCourseType is first called.
	 */
	public CourseType courseType = CourseType.VIDEO;

	public boolean clickable = true;

	public LessonItemNewView(Context context) {
		this(context, null);
	}

	public LessonItemNewView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public LessonItemNewView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	private void init() {
		inflater = LayoutInflater.from(getContext());

		// Inflated with no parent and then added with -1, -1, which is MATCH_PARENT in both
		// directions. Binding uses root as the source, so the lookups search the inflated tree.
		root = inflater.inflate(R.layout.include_lesson_view, null);
		ButterKnife.bind(this, root);
		addView(root, new LayoutParams(-1, -1));
	}

	public void setCourseType(CourseType courseType) {
		this.courseType = courseType;
		changeCourseType();
	}

	/**
	 * Both video types get the record icon and every live type gets the live icon. The live banner
	 * shows only for LIVING. The progress area is made INVISIBLE rather than GONE for the future
	 * types, so it keeps its space in the row.
	 */
	private void changeCourseType() {
		if (courseType == CourseType.VIDEO || courseType == CourseType.VIDEO_FUTURE) {
			ivType.setImageResource(R.drawable.lesson_item_record);
			tvType.setText("录播");
		} else {
			ivType.setImageResource(R.drawable.lesson_item_live);
			tvType.setText("直播");
		}

		rlLive.setVisibility(CourseType.LIVING == courseType ? VISIBLE : GONE);

		if (courseType == CourseType.LIVE_FUTURE || courseType == CourseType.VIDEO_FUTURE) {
			layoutProgress.setVisibility(View.INVISIBLE);
		} else {
			layoutProgress.setVisibility(View.VISIBLE);
		}

		// Only VIDEO_FUTURE and LIVE_FUTURE turn clicks off; the other three types turn them back
		// on, so a recycled row never keeps a stale value.
		switch (courseType) {
			case VIDEO:
				clickable = true;
				break;
			case VIDEO_FUTURE:
				clickable = false;
				break;
			case LIVING:
				clickable = true;
				break;
			case LIVE_PAST:
				clickable = true;
				break;
			case LIVE_FUTURE:
				clickable = false;
				break;
		}
	}
}
