/*
 * Finds each view that a VodViewHolder needs inside one row view and stores it in the holder's
 * fields, and clears those fields again on unbind. The constructor does every lookup at once.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, and
 * names the quoted field in the message. unbind can succeed only once per instance, because it
 * nulls target and a second call then throws.
 */
package com.draremex.academy.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.CircleProgressView;

import com.draremex.academy.R;

public class LessonVodListAdapter$VodViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder that receives the views; it is set to null by unbind, and that null is how a repeated
     * unbind is detected.
     */
    private LessonVodListAdapter.VodViewHolder target;

    @UiThread
    public LessonVodListAdapter$VodViewHolder_ViewBinding(LessonVodListAdapter.VodViewHolder target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        // The field txtAudi is filled from the id txt_auti, so the row layout must use that exact
        // id or binding fails.
        target.txtAudi = Utils.findRequiredViewAsType(source, R.id.txt_auti, "field 'txtAudi'", TextView.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", FrameLayout.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgressView.class);
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtExamCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_count, "field 'txtExamCount'", TextView.class);
        target.txtTestCount = Utils.findRequiredViewAsType(source, R.id.txt_test_count, "field 'txtTestCount'", TextView.class);
        target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
        target.txtLastTime = Utils.findRequiredViewAsType(source, R.id.txt_last_time, "field 'txtLastTime'", TextView.class);
        target.txtPlay = Utils.findRequiredViewAsType(source, R.id.txt_play, "field 'txtPlay'", TextView.class);
        target.layoutLast = Utils.findRequiredViewAsType(source, R.id.layout_last, "field 'layoutLast'", RelativeLayout.class);
        // lineSpace and line are declared as plain View in the holder, so they are fetched without
        // a type check.
        target.lineSpace = Utils.findRequiredView(source, R.id.line_space, "field 'lineSpace'");
        target.line = Utils.findRequiredView(source, R.id.line,"field 'line'");
        target.layoutVod = Utils.findRequiredViewAsType(source, R.id.layout_vod, "field 'layoutVod'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local and the field nulled before the views are cleared, so
        // the clearing can still go through the local while any later unbind hits the null check.
        LessonVodListAdapter.VodViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the holder no longer keeps the row's views alive
        // after unbind.
        target.txtTitle = null;
        target.txtAudi = null;
        target.layoutProgress = null;
        target.circleProgress = null;
        target.txtProgress = null;
        target.txtTime = null;
        target.txtExamCount = null;
        target.txtTestCount = null;
        target.layoutInfo = null;
        target.txtLastTime = null;
        target.txtPlay = null;
        target.layoutLast = null;
        target.lineSpace = null;
        target.line =null;
        target.layoutVod =null;
    }
}
