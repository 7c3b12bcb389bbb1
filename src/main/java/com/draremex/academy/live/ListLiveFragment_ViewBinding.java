/*
 * Attaches the RecyclerView field of ListLiveFragment and detaches it again. The constructor looks
 * up R.id.rv and fails if the view is absent. unbind nulls the field and then lets the base
 * binding release its own views.
 */
package com.draremex.academy.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class ListLiveFragment_ViewBinding extends BaseAppFragment_ViewBinding {
    private ListLiveFragment target;

    @UiThread
    public ListLiveFragment_ViewBinding(ListLiveFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListLiveFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of running again.
        this.target = null;

        target.mRv = null;

        super.unbind();
    }
}
