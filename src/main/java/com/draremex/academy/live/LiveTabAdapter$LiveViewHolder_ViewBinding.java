/*
 * Wires the views of one live-schedule list row into the fields of a LiveTabAdapter.LiveViewHolder
 * and later detaches them. The constructor looks up each of the 22 views by resource id inside the
 * row's root view and assigns it to the matching holder field. unbind() nulls the same fields and
 * the stored target, so a holder is bound once and unbound once.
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

import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleProgressView;
import com.draremex.academy.view.ShadowLayout;

import com.draremex.academy.R;

public class LiveTabAdapter$LiveViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It stays non-null from construction until unbind(), and its null state
     * is how a repeated unbind is detected.
     */
    private LiveTabAdapter.LiveViewHolder target;

    /**
     * Must run on the UI thread because it touches views. Each lookup throws if the id is absent
     * from source or the view is not of the requested class. The quoted field text becomes part of
     * that error message, so a layout mismatch fails at bind time instead of as a later null or
     * cast error.
     */
    @UiThread
    public LiveTabAdapter$LiveViewHolder_ViewBinding(LiveTabAdapter.LiveViewHolder target, View source) {
        this.target = target;

        target.layoutTodayNoData = Utils.findRequiredViewAsType(source, R.id.layout_today_no_data, "field 'layoutTodayNoData'", LinearLayout.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BoldTextView.class);
        target.txtLable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txtLable'", TextView.class);
        target.txtLesson = Utils.findRequiredViewAsType(source, R.id.txt_lesson, "field 'txtLesson'", TextView.class);
        target.layoutPlaying = Utils.findRequiredViewAsType(source, R.id.layout_playing, "field 'layoutPlaying'", LinearLayout.class);
        target.txtStarting = Utils.findRequiredViewAsType(source, R.id.txt_starting, "field 'txtStarting'", TextView.class);
        target.txtEnded = Utils.findRequiredViewAsType(source, R.id.txt_ended, "field 'txtEnded'", TextView.class);
        target.txtGenerating = Utils.findRequiredViewAsType(source, R.id.txt_generating, "field 'txtGenerating'", TextView.class);
        target.imvAppoint = Utils.findRequiredViewAsType(source, R.id.imv_appoint, "field 'imvAppoint'", ImageView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgressView.class);
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", FrameLayout.class);
        target.layoutTeacher = Utils.findRequiredViewAsType(source, R.id.layout_teacher, "field 'layoutTeacher'", LinearLayout.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtAttend = Utils.findRequiredViewAsType(source, R.id.txt_attend, "field 'txtAttend'", TextView.class);
        target.txtNotStart = Utils.findRequiredViewAsType(source, R.id.txt_not_start, "field 'txtNotStart'", TextView.class);
        // lineAttend is declared as a plain View, so only its presence is checked and no cast is
        // needed.
        target.lineAttend = Utils.findRequiredView(source, R.id.line_attend, "field 'lineAttend'");
        target.txtPlayback = Utils.findRequiredViewAsType(source, R.id.txt_playback, "field 'txtPlayback'", TextView.class);
        target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layoutLive'", FrameLayout.class);
        target.layoutGray = Utils.findRequiredViewAsType(source, R.id.layout_gray, "field 'layoutGray'", RelativeLayout.class);
        target.layoutShadow = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'layoutShadow'", ShadowLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version, because it is what clears the
     * holder's fields.
     */
    @CallSuper
    @Override
    public void unbind() {
        LiveTabAdapter.LiveViewHolder target = this.target;
        // A second call finds target already cleared and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is read into a local and cleared first. The local is then used to null each
        // view reference, dropping the holder's hold on the row's views.
        this.target = null;

        target.layoutTodayNoData = null;
        target.txtDate = null;
        target.txtTitle = null;
        target.txtLable = null;
        target.txtLesson = null;
        target.layoutPlaying = null;
        target.txtStarting = null;
        target.txtEnded = null;
        target.txtGenerating = null;
        target.imvAppoint = null;
        target.circleProgress = null;
        target.txtProgress = null;
        target.layoutProgress = null;
        target.layoutTeacher = null;
        target.txtTime = null;
        target.txtAttend = null;
        target.txtNotStart = null;
        target.lineAttend = null;
        target.txtPlayback = null;
        target.layoutLive = null;
        target.layoutGray = null;
        target.layoutShadow = null;
    }
}
