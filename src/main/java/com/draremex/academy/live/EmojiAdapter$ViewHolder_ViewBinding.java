/*
 * Butter Knife binding for EmojiAdapter.ViewHolder: the constructor looks up R.id.iv in the item
 * view and stores it in the holder's iv field, and unbind clears it again.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class EmojiAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EmojiAdapter.ViewHolder target;

    @UiThread
    public EmojiAdapter$ViewHolder_ViewBinding(EmojiAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks R.id.iv or the view is not an
        // ImageView.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmojiAdapter.ViewHolder target = this.target;
        // unbind works once; after target is nulled, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
    }
}
