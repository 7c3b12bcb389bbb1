/*
 * Binds QuestionDialog's views by id from the inflated layout and wires tv_send to onViewClicked.
 * DebouncingOnClickListener drops rapid repeat clicks. The constructor must run before the dialog
 * touches these fields; unbind clears them and removes the click listener.
 */
package com.draremex.academy.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class QuestionDialog_ViewBinding implements Unbinder {

    private QuestionDialog target;

    /**
     * Kept so unbind can detach the click listener from the send view.
     */
    private View sendView;

    @UiThread
    public QuestionDialog_ViewBinding(final com.draremex.academy.view.dialog.QuestionDialog target,
                                      final View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_content_sum = Utils.findRequiredViewAsType(source, R.id.tv_content_sum, "field 'tv_content_sum'", TextView.class);
        // Looked up as a plain View first, so the same reference can get the click listener and
        // also be cast into tv_send.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onViewClicked'");
        target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionDialog target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.et_content = null;
        target.tv_content_sum = null;
        target.tv_send = null;

        sendView.setOnClickListener(null);
        sendView = null;
    }
}
