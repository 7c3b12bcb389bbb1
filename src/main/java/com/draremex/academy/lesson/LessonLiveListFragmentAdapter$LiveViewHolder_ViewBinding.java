/*
 * Attaches the views of one lesson live list row to a LiveViewHolder, and later detaches them,
 * following the binding pattern that Butter Knife generates. The holder's constructor calls
 * ButterKnife.bind, which builds this class for that holder. The constructor here fills every
 * annotated field of the holder from the inflated row, and unbind clears the same set of fields.
 * Each lookup id must match the holder's @BindView id. A field added to the holder needs a lookup
 * here and a null assignment in unbind.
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

public class LessonLiveListFragmentAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and the first unbind. A null value marks the bindings as
   * already cleared.
   */
  private LessonLiveListFragmentAdapter.LiveViewHolder target;

  /**
   * Runs on the UI thread because it touches views. The holder's fields are package-private, so
   * this class, in the same package, can assign them directly.
   */
  @UiThread
  public LessonLiveListFragmentAdapter$LiveViewHolder_ViewBinding(
      LessonLiveListFragmentAdapter.LiveViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the row's view tree by id. Utils.findRequiredView throws if the id is
    // missing, and the AsType variants also cast the view to the given class. So a layout that
    // lacks or retypes any of these views fails here at bind time, not later in the adapter. The
    // quoted text only names the field in that error message.
    target.lineYear = Utils.findRequiredView(source, R.id.line_year, "field 'lineYear'");
    target.txtYear = Utils.findRequiredViewAsType(source, R.id.txt_year, "field 'txtYear'", TextView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txtMonth'", TextView.class);
    target.layoutMonth = Utils.findRequiredViewAsType(source, R.id.layout_month, "field 'layoutMonth'", LinearLayout.class);
    target.layoutYearMonth = Utils.findRequiredViewAsType(source, R.id.layout_year_month, "field 'layoutYearMonth'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layoutPlaying = Utils.findRequiredViewAsType(source, R.id.layout_playing, "field 'layoutPlaying'", LinearLayout.class);
    target.txtStarting = Utils.findRequiredViewAsType(source, R.id.txt_starting, "field 'txtStarting'", TextView.class);
    target.txtEnded = Utils.findRequiredViewAsType(source, R.id.txt_ended, "field 'txtEnded'", TextView.class);
    target.txtAudi = Utils.findRequiredViewAsType(source, R.id.txt_auti, "field 'txtAudi'", TextView.class);
    target.txtGenerating = Utils.findRequiredViewAsType(source, R.id.txt_generating, "field 'txtGenerating'", TextView.class);
    target.imvAppoint = Utils.findRequiredViewAsType(source, R.id.imv_appoint, "field 'imvAppoint'", ImageView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgressView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", FrameLayout.class);
    target.txtAttend = Utils.findRequiredViewAsType(source, R.id.txt_attend, "field 'txtAttend'", TextView.class);
    target.lineAttend = Utils.findRequiredView(source, R.id.line_attend, "field 'lineAttend'");
    target.txtPlayback = Utils.findRequiredViewAsType(source, R.id.txt_playback, "field 'txtPlayback'", TextView.class);
    target.layoutAttend = Utils.findRequiredViewAsType(source, R.id.layout_attend, "field 'layoutAttend'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtNotStart = Utils.findRequiredViewAsType(source, R.id.txt_not_start, "field 'txtNotStart'", TextView.class);
    target.txtLastTime = Utils.findRequiredViewAsType(source, R.id.txt_last_time, "field 'txtLastTime'", TextView.class);
    target.txtPlay = Utils.findRequiredViewAsType(source, R.id.txt_play, "field 'txtPlay'", TextView.class);
    target.layoutLast = Utils.findRequiredViewAsType(source, R.id.layout_last, "field 'layoutLast'", RelativeLayout.class);
    target.layoutGray = Utils.findRequiredViewAsType(source, R.id.layout_gray, "field 'layoutGray'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layoutLive'", LinearLayout.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonLiveListFragmentAdapter.LiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call to unbind hits the guard above and throws.
    this.target = null;

    target.lineYear = null;
    target.txtYear = null;
    target.txtMonth = null;
    target.layoutMonth = null;
    target.layoutYearMonth = null;
    target.txtTitle = null;
    target.layoutPlaying = null;
    target.txtStarting = null;
    target.txtEnded = null;
    target.txtAudi = null;
    target.txtGenerating = null;
    target.imvAppoint = null;
    target.circleProgress = null;
    target.txtProgress = null;
    target.layoutProgress = null;
    target.txtAttend = null;
    target.lineAttend = null;
    target.txtPlayback = null;
    target.layoutAttend = null;
    target.txtTime = null;
    target.txtNotStart = null;
    target.txtLastTime = null;
    target.txtPlay = null;
    target.layoutLast = null;
    target.layoutGray = null;
    target.line = null;
    target.layoutLive = null;
    target.layoutInfo = null;
  }
}
