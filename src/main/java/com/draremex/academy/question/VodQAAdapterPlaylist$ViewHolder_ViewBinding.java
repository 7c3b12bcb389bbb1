/*
 * Binds the single TextView of the playlist adapter's footer holder, the "see all" link, and
 * releases it on unbind.
 */
package com.draremex.academy.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class VodQAAdapterPlaylist$ViewHolder_ViewBinding implements Unbinder {
    private VodQAAdapterPlaylist.ViewHolder target;

    @UiThread
    public VodQAAdapterPlaylist$ViewHolder_ViewBinding(VodQAAdapterPlaylist.ViewHolder target, View source) {
        this.target = target;
        // Throws if tv_goto_see_all_qa is absent from the inflated layout or is not a TextView.
        target.tvGotoSeeAll = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_goto_see_all_qa, "field 'tvGotoSeeAll'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VodQAAdapterPlaylist.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind() throw instead of clearing the field
        // twice.
        this.target = null;
        target.tvGotoSeeAll = null;
    }
}
