/*
 * Binds the image view of one VodQAImageAdapter row and clears it on unbind.
 */
package com.draremex.academy.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class VodQAImageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VodQAImageAdapter.ViewHolder target;

    @UiThread
    public VodQAImageAdapter$ViewHolder_ViewBinding(VodQAImageAdapter.ViewHolder target, View source) {
        this.target = target;
        // The lookup throws if imv_image is missing or is not an ImageView.
        target.imvImage = (ImageView) Utils.findRequiredViewAsType(source, R.id.imv_image, "field 'imvImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VodQAImageAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the field makes a second unbind() fail with the exception above.
        this.target = null;
        target.imvImage = null;
    }
}
