/*
 * Connects a VideoHolder to its row view. The constructor finds five child views by resource id
 * and stores them in the holder's fields. unbind() clears those fields and the stored target, and
 * a second unbind() throws IllegalStateException.
 */
package com.draremex.academy.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class EnqueueDownloadAdapter$VideoHolder_ViewBinding implements Unbinder {

    private EnqueueDownloadAdapter.VideoHolder target;

    @UiThread
    public EnqueueDownloadAdapter$VideoHolder_ViewBinding(EnqueueDownloadAdapter.VideoHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that message.
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'duration'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'size'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'state'", ImageView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @CallSuper
    @Override
    public void unbind() {
        EnqueueDownloadAdapter.VideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.duration = null;
        target.size = null;
        target.state = null;
        target.divider = null;
    }
}
