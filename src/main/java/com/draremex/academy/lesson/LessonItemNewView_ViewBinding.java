/*
 * Assigns each @BindView field of LessonItemNewView by looking its id up in a source view, and
 * clears the fields again on unbind. ButterKnife.bind(this, root) in LessonItemNewView reaches the
 * two-argument constructor, with root as the source.
 */
package com.draremex.academy.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.CircleProgressView;

import com.draremex.academy.R;

public class LessonItemNewView_ViewBinding implements Unbinder {

	private LessonItemNewView target;

	@UiThread
	public LessonItemNewView_ViewBinding(LessonItemNewView target) {
		// Uses the view itself as the source when no separate root is given.
		this(target, target);
	}

	@UiThread
	public LessonItemNewView_ViewBinding(LessonItemNewView target, View source) {
		this.target = target;

		// findRequiredView throws if the id is absent, naming the field in the message; the AsType
		// form also checks the class. divider and rlLive are kept as plain View.
		target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
		target.topYearTag = Utils.findRequiredViewAsType(source,
				R.id.top_year_tag, "field 'topYearTag'", TextView.class);
		target.ivType = Utils.findRequiredViewAsType(source,
				R.id.iv_type, "field 'ivType'", ImageView.class);
		target.tvType = Utils.findRequiredViewAsType(source,
				R.id.tv_type, "field 'tvType'", TextView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source,
				R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvNew = Utils.findRequiredViewAsType(source,
				R.id.tv_new, "field 'tvNew'", TextView.class);
		target.circleProgress = Utils.findRequiredViewAsType(source,
				R.id.circle_progress, "field 'circleProgress'", CircleProgressView.class);
		target.txtProgress = Utils.findRequiredViewAsType(source,
				R.id.txt_progress, "field 'txtProgress'", TextView.class);
		target.layoutProgress = Utils.findRequiredViewAsType(source,
				R.id.layout_progress, "field 'layoutProgress'", FrameLayout.class);
		target.ivAudition = Utils.findRequiredViewAsType(source,
				R.id.iv_audition, "field 'ivAudition'", ImageView.class);
		target.tvUpdate = Utils.findRequiredViewAsType(source,
				R.id.tv_update, "field 'tvUpdate'", TextView.class);
		target.tvLivingTitle = Utils.findRequiredViewAsType(source,
				R.id.tv_living_title, "field 'tvLivingTitle'", TextView.class);
		target.layoutPlaying = Utils.findRequiredViewAsType(source,
				R.id.layout_playing, "field 'layoutPlaying'", LinearLayout.class);
		target.llTeacher = Utils.findRequiredViewAsType(source,
				R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
		target.rlLive = Utils.findRequiredView(source, R.id.rl_live, "field 'rlLive'");
		target.rlContent = Utils.findRequiredViewAsType(source,
				R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LessonItemNewView target = this.target;
		// unbind works once; a second call throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, then every bound field is set to null, so the
		// row no longer holds its child views.
		this.target = null;
		target.divider = null;
		target.topYearTag = null;
		target.ivType = null;
		target.tvType = null;
		target.tvTitle = null;
		target.tvNew = null;
		target.circleProgress = null;
		target.txtProgress = null;
		target.layoutProgress = null;
		target.ivAudition = null;
		target.tvUpdate = null;
		target.tvLivingTitle = null;
		target.layoutPlaying = null;
		target.llTeacher = null;
		target.rlLive = null;
		target.rlContent = null;
	}
}
