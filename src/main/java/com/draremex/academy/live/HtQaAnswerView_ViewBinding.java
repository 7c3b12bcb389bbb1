/*
 * Butter Knife binding for HtQaAnswerView. The constructor finds tv_role, tv_name and tv_answer in
 * the source view and assigns them to the target's fields, and unbind nulls those fields and drops
 * the target. The one-argument constructor uses the view itself as the source, which is how
 * ButterKnife.bind(this) in HtQaAnswerView.init is resolved.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class HtQaAnswerView_ViewBinding implements Unbinder {
    private HtQaAnswerView target;

    @UiThread
    public HtQaAnswerView_ViewBinding(HtQaAnswerView target) {
        this(target, target);
    }

    @UiThread
    public HtQaAnswerView_ViewBinding(HtQaAnswerView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the inflated layout or is not a TextView.
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HtQaAnswerView target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRole = null;
        target.tvName = null;
        target.tvAnswer = null;
    }
}
