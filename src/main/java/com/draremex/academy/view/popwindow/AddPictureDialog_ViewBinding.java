/*
 * Assigns the dialog's three TextView fields from the inflated layout and clears them again on
 * unbind. The constructor fails if any of the three views is missing or has the wrong type.
 */
package com.draremex.academy.view.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AddPictureDialog_ViewBinding implements Unbinder {
    private AddPictureDialog target;

    @UiThread
    public AddPictureDialog_ViewBinding(AddPictureDialog target, View source) {
        this.target = target;

        target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
        target.tvGallery = Utils.findRequiredViewAsType(source, R.id.tv_gallery, "field 'tvGallery'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPictureDialog target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so a later unbind call sees the cleared
        // state.
        this.target = null;

        target.tvPhoto = null;
        target.tvGallery = null;
        target.tvCancel = null;
    }
}
