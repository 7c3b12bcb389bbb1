/*
 * Connects SoldOutFragment's tv_title field and its iv_back1 click handler to views in the given
 * source, on top of the base fragment's bindings. unbind reverses this and can run only once; a
 * second call throws IllegalStateException.
 */
package com.draremex.academy.discover;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class SoldOutFragment_ViewBinding extends BaseAppFragment_ViewBinding {
    private SoldOutFragment target;

    /**
     * Keeps the clickable back view so unbind can remove its listener.
     */
    private View view2131493306;

    @UiThread
    public SoldOutFragment_ViewBinding(final SoldOutFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back1, "method 'iv_back'");
        view2131493306 = view;
        // The debouncing listener forwards clicks to iv_back while filtering out rapid repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_back(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SoldOutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;

        view2131493306.setOnClickListener(null);
        view2131493306 = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
