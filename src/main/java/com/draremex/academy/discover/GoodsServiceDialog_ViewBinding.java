/*
 * Binds GoodsServiceDialog's views. It looks up the recycler view and the close view, and routes
 * close clicks through a debouncing listener to onCloseClick. unbind detaches that listener and
 * clears every reference.
 */
package com.draremex.academy.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class GoodsServiceDialog_ViewBinding implements Unbinder {
    private GoodsServiceDialog target;

    /**
     * Keeps the close view so unbind can remove its click listener.
     */
    private View view2131493326;

    @UiThread
    public GoodsServiceDialog_ViewBinding(GoodsServiceDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'recyclerView\'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method \'onCloseClick\'");
        this.view2131493326 = view;
        // The debouncing listener drops rapid repeat taps, so dismiss runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsServiceDialog target = this.target;
        // Calling unbind again after it has already cleared the target throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            this.view2131493326.setOnClickListener(null);
            this.view2131493326 = null;
        }
    }
}
