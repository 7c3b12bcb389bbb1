/*
 * Finds the rv RecyclerView and btnOk Button of SelectDirectionActivity in its view tree, and
 * nulls both on unbind before the base class clears its own views. The one-argument constructor
 * binds from the window's decor view.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class SelectDirectionActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    private SelectDirectionActivity target;

    @UiThread
    public SelectDirectionActivity_ViewBinding(SelectDirectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDirectionActivity_ViewBinding(SelectDirectionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    public void unbind() {
        SelectDirectionActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.btnOk = null;

        super.unbind();
    }
}
