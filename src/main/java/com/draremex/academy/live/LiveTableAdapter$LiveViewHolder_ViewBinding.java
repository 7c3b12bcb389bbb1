/*
 * Connects each view field of a LiveTableAdapter.LiveViewHolder to its child view in an inflated
 * item layout, and later releases them. The constructor looks up every field by resource id inside
 * the given source view and assigns it straight into the holder. unbind() reverses this by setting
 * the same fields to null. The holder must be bound before its fields are read, and unbind may run
 * only once per binding, because the first call clears the stored target.
 */
package com.draremex.academy.live;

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

public class LiveTableAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set in the constructor and cleared by unbind, so null
   * here means the binding has already been released.
   */
  private LiveTableAdapter.LiveViewHolder target;

  /**
   * Each lookup throws at once if the id is absent from source or the view is not of the requested
   * class, and the quoted description names the field in that error. A layout change that drops or
   * retypes one of these ids therefore breaks binding instead of leaving a null field.
   */
  @UiThread
  public LiveTableAdapter$LiveViewHolder_ViewBinding(LiveTableAdapter.LiveViewHolder target,
      View source) {
    this.target = target;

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
    // Uses the untyped lookup because the field is a plain View, so no class check is needed.
    target.lineAttend = Utils.findRequiredView(source, R.id.line_attend, "field 'lineAttend'");
    target.txtPlayback = Utils.findRequiredViewAsType(source, R.id.txt_playback, "field 'txtPlayback'", TextView.class);
    target.flStatus = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'flStatus'", FrameLayout.class);
    target.layoutAttend = Utils.findRequiredViewAsType(source, R.id.layout_attend, "field 'layoutAttend'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtNotStart = Utils.findRequiredViewAsType(source, R.id.txt_not_start, "field 'txtNotStart'", TextView.class);
    target.layoutGray = Utils.findRequiredViewAsType(source, R.id.layout_gray, "field 'layoutGray'", RelativeLayout.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    target.tvEnterHomework = Utils.findRequiredViewAsType(source, R.id.tv_enter_homework, "field 'tvEnterHomework'", TextView.class);
    target.layoutSubsectionInner = Utils.findRequiredViewAsType(source, R.id.layout_subsection_inner, "field 'layoutSubsectionInner'", LinearLayout.class);
  }

  /**
   * Marked CallSuper so any subclass that overrides unbind must still run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveTableAdapter.LiveViewHolder target = this.target;
    // A second call finds target null and throws, so a double release does not pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled; this is what makes the check above fire on any later
    // call.
    this.target = null;

    // Nulling each field drops the holder's references to the item views, so they can be collected
    // along with the layout.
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
    target.flStatus = null;
    target.layoutAttend = null;
    target.txtTime = null;
    target.txtNotStart = null;
    target.layoutGray = null;
    target.layoutInfo = null;
    target.tvEnterHomework = null;
    target.layoutSubsectionInner = null;
  }
}
