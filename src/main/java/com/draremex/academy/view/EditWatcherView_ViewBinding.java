/*
 * Binds EditWatcherView's count and tail text views by id and releases them on unbind. mEditText
 * has no binding annotation and is left alone here; only setEditText sets it.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class EditWatcherView_ViewBinding implements Unbinder {
    private EditWatcherView target;

    @UiThread
    public EditWatcherView_ViewBinding(EditWatcherView target) {
        this(target, target);
    }

    @UiThread
    public EditWatcherView_ViewBinding(EditWatcherView target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, at bind time.
        target.sumInfo = Utils.findRequiredViewAsType(source, R.id.sum_info, "field 'sumInfo'", TextView.class);
        target.sumInfoTail = Utils.findRequiredViewAsType(source, R.id.sum_info_tail, "field 'sumInfoTail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditWatcherView target = this.target;
        // Unbinding twice throws, since the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sumInfo = null;
        target.sumInfoTail = null;
    }
}
