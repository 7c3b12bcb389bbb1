/*
 * Binds a GoodsServiceHolder's text view. The constructor looks up a required TextView in the item
 * view and stores it in the holder, and unbind clears both the holder's field and its own
 * reference.
 */
package com.draremex.academy.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class GoodsServiceAdapter$GoodsServiceHolder_ViewBinding implements Unbinder {
    private GoodsServiceAdapter.GoodsServiceHolder target;

    @UiThread
    public GoodsServiceAdapter$GoodsServiceHolder_ViewBinding(GoodsServiceAdapter.GoodsServiceHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsServiceAdapter.GoodsServiceHolder target = this.target;
        // A cleared target marks the binding as spent, so a second unbind throws instead of doing
        // nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.textView = null;
        }
    }
}
