/*
 * Fills the views of one question-list row into VodQAAdapter.ViewHolder when constructed, and
 * unbind() nulls them again.
 */
package com.draremex.academy.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class VodQAAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VodQAAdapter.ViewHolder target;

    @UiThread
    public VodQAAdapter$ViewHolder_ViewBinding(VodQAAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the row layout or the view is of another
        // type, and names the field in the message.
        target.qaView = (VodQAView) Utils.findRequiredViewAsType(source, R.id.qa_view, "field 'qaView'", VodQAView.class);
        target.imvChildBack = (ImageView) Utils.findRequiredViewAsType(source, R.id.imv_child_back, "field 'imvChildBack'", ImageView.class);
        target.layoutChild = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.layout_child, "field 'layoutChild'", LinearLayout.class);
        target.flLayoutChild = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.fl_layout_child, "field 'flLayoutChild'", FrameLayout.class);
        // The divider is bound as a plain View, so no type check is needed.
        target.vOutDivider = Utils.findRequiredView(source, R.id.v_out_divider, "field 'vOutDivider'");
        target.llWrapper = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_wrapper, "field 'llWrapper'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VodQAAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any second unbind() hits the check above and throws, so
        // bindings are released at most once.
        this.target = null;
        target.qaView = null;
        target.imvChildBack = null;
        target.layoutChild = null;
        target.flLayoutChild = null;
        target.vOutDivider = null;
        target.llWrapper = null;
    }
}
