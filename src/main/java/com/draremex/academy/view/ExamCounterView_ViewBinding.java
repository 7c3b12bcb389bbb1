/*
 * Wires the six @BindView fields of ExamCounterView to views in its inflated layout, and clears
 * them again. The constructor looks up each id under source and casts it to the field's type,
 * failing when a view is absent. unbind nulls the fields and the target reference, so a second
 * unbind throws IllegalStateException. The fields are package-private on ExamCounterView so they
 * can be assigned from here.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ExamCounterView_ViewBinding implements Unbinder {
    private ExamCounterView target;

    @UiThread
    public ExamCounterView_ViewBinding(ExamCounterView target) {
        // Searches the target itself, for a view that inflates its own layout into itself.
        this(target, target);
    }

    @UiThread
    public ExamCounterView_ViewBinding(ExamCounterView target, View source) {
        this.target = target;

        target.ivUpCounter = Utils.findRequiredViewAsType(source, R.id.iv_up_counter, "field 'ivUpCounter'", ImageView.class);
        target.counter = Utils.findRequiredViewAsType(source, R.id.timer, "field 'counter'", Chronometer.class);
        target.flUpCounter = Utils.findRequiredViewAsType(source, R.id.fl_up_counter, "field 'flUpCounter'", FrameLayout.class);
        target.ivDownCounter = Utils.findRequiredViewAsType(source, R.id.iv_down_counter, "field 'ivDownCounter'", ImageView.class);
        target.countDownTimer = Utils.findRequiredViewAsType(source, R.id.count_down_timer, "field 'countDownTimer'", CountDownTimerView.class);
        target.flDownCounter = Utils.findRequiredViewAsType(source, R.id.fl_down_counter, "field 'flDownCounter'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamCounterView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivUpCounter = null;
        target.counter = null;
        target.flUpCounter = null;
        target.ivDownCounter = null;
        target.countDownTimer = null;
        target.flDownCounter = null;
    }
}
