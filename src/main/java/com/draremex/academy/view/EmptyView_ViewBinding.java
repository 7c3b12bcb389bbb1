/*
 * Binds EmptyView's five child views by id and releases them on unbind. The order of lookups
 * differs from the field declarations, which does not matter since each lookup is independent of
 * the others.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class EmptyView_ViewBinding implements Unbinder {
    private EmptyView target;

    @UiThread
    public EmptyView_ViewBinding(EmptyView target) {
        this(target, target);
    }

    @UiThread
    public EmptyView_ViewBinding(EmptyView target, View source) {
        this.target = target;

        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        target.llBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
        // Each lookup throws at bind time if its id is missing from the inflated layout or the
        // view has another type, naming the field in the message.
        target.clickableHint = Utils.findRequiredViewAsType(source, R.id.clickabal_hint, "field 'clickableHint'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyView target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hint = null;
        target.llBackground = null;
        target.btnOk = null;
        target.clickableHint = null;
        target.ivEmpty = null;
    }
}
