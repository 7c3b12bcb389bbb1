/*
 * Binds the RecyclerView with id rv into the fragment's recyclerView field after the base binding
 * runs, and clears it again in unbind.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class EnqueueDownloadFragment_ViewBinding extends BaseAppFragment_ViewBinding {

    private EnqueueDownloadFragment target;

    @UiThread
    public EnqueueDownloadFragment_ViewBinding(EnqueueDownloadFragment target, View source) {
        super(target, source);
        this.target = target;

        // Fails if the layout has no view with id rv of type RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EnqueueDownloadFragment target = this.target;

        // A second unbind throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }

}
