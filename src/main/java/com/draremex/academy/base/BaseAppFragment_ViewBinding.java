/*
 * Looks up BaseAppFragment's three optional views in a given view tree, stores them in the
 * fragment's fields, and sets those fields back to null on unbind. Each lookup is optional, so a
 * layout without one of these ids leaves that field null instead of failing.
 */
package com.draremex.academy.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.NetErrorView;

import com.draremex.academy.R;

public class BaseAppFragment_ViewBinding implements Unbinder {
    private BaseAppFragment target;

    @UiThread
    public BaseAppFragment_ViewBinding(BaseAppFragment target, View source) {
        this.target = target;
        target.netError = Utils.findOptionalViewAsType(source, R.id.net_error, "field 'netError'", NetErrorView.class);
        target.noData = Utils.findOptionalViewAsType(source, R.id.no_data, "field 'noData'", EmptyView.class);
        target.pullRefresh = Utils.findOptionalViewAsType(source, R.id.pull_refresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseAppFragment target = this.target;
        // A second unbind throws. The target reference is cleared before the fields, so any later
        // call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.netError = null;
        target.noData = null;
        target.pullRefresh = null;
    }
}
