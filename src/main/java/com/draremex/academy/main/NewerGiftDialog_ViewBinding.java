/*
 * Binds NewerGiftDialog to its inflated layout. It finds ivBg, ivCloseBtn and ibLook, stores them
 * in the dialog's fields, and sends clicks on both buttons to onViewClicked through debouncing
 * listeners. unbind undoes all of this and works only once.
 */
package com.draremex.academy.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class NewerGiftDialog_ViewBinding implements Unbinder {
    private NewerGiftDialog target;

    /**
     * The two clickable views are kept so that unbind can clear their listeners.
     */
    private View view2131493327;
    private View view2131493200;

    @UiThread
    public NewerGiftDialog_ViewBinding(final NewerGiftDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the given field description if the id is missing from the
        // layout.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'ivCloseBtn' and method 'onViewClicked'");
        target.ivCloseBtn = Utils.castView(view, R.id.iv_close_btn, "field 'ivCloseBtn'", ImageView.class);
        view2131493327 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_look, "field 'ibLook' and method 'onViewClicked'");
        target.ibLook = Utils.castView(view, R.id.ib_look, "field 'ibLook'", ImageButton.class);
        view2131493200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewerGiftDialog target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.ivCloseBtn = null;
        target.ibLook = null;

        // Listeners are detached so the views no longer hold a reference to the dialog after
        // unbinding.
        view2131493327.setOnClickListener(null);
        view2131493327 = null;
        view2131493200.setOnClickListener(null);
        view2131493200 = null;
    }
}
