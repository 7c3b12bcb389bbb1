/*
 * Binds the lesson-selection screen's list, submit label and submit container to views found under
 * a root view, and routes debounced clicks on the container to the activity's click handler. The
 * one-argument constructor uses the window's decor view as that root. Unbinding clears these
 * fields and the listener before handing over to the parent binding, and a second unbind throws.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class OrderApplyLessonActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
    private OrderApplyLessonActivity target;

    private View llSubmitView;

    @UiThread
    public OrderApplyLessonActivity_ViewBinding(OrderApplyLessonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderApplyLessonActivity_ViewBinding(OrderApplyLessonActivity target, View source) {
        // The parent binding runs first, so its views are bound before this screen's own lookups.
        super(target, source);

        this.target = target;

        target.rvLesson = Utils.findRequiredViewAsType(source, R.id.rv_lesson, "field 'rvLesson'", RecyclerView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_submit, "field 'llSubmit' and method 'onViewClicked'");
        target.llSubmit = Utils.castView(view, R.id.ll_submit, "field 'llSubmit'", RelativeLayout.class);
        // The container view is kept here because the target's field is nulled in unbind, yet the
        // click listener must still be detached from it.
        llSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OrderApplyLessonActivity target = this.target;
        // Nulling the target marks the binding as cleared, so a repeated unbind fails here instead
        // of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLesson = null;
        target.tvSubmit = null;
        target.llSubmit = null;

        llSubmitView.setOnClickListener(null);
        llSubmitView = null;

        super.unbind();
    }
}
