/*
 * Looks up BaseAppPermissionActivity's four optional views in a view tree, stores them in its
 * fields, and sets them back to null on unbind. Each id is looked up optionally, so a layout
 * lacking it leaves the field null rather than throwing.
 */
package com.draremex.academy.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.NetErrorView;

import com.draremex.academy.R;

public class BaseAppPermissionActivity_ViewBinding implements Unbinder {
    private BaseAppPermissionActivity target;

    @UiThread
    public BaseAppPermissionActivity_ViewBinding(BaseAppPermissionActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set;
        // otherwise every field stays null.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseAppPermissionActivity_ViewBinding(BaseAppPermissionActivity target, View source) {
        this.target = target;
        target.header = Utils.findOptionalViewAsType(source, R.id.header, "field 'header'", Header.class);
        target.netError = Utils.findOptionalViewAsType(source, R.id.net_error, "field 'netError'", NetErrorView.class);
        target.noData = Utils.findOptionalViewAsType(source, R.id.no_data, "field 'noData'", EmptyView.class);
        target.pullRefresh = Utils.findOptionalViewAsType(source, R.id.pull_refresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseAppPermissionActivity target = this.target;
        // Calling unbind a second time throws. Because the target is dropped first, the activity's
        // fields are cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.netError = null;
        target.noData = null;
        target.pullRefresh = null;
    }
}
