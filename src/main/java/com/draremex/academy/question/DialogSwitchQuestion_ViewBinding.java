/*
 * Wires the popup's two option views and its shadow area to onViewClicked and stores the option
 * views in the dialog's fields. Unbind undoes all of it. Each view's reference is kept here so its
 * listener can be removed later.
 */
package com.draremex.academy.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class DialogSwitchQuestion_ViewBinding implements Unbinder {
  private DialogSwitchQuestion target;

  private View myView;

  private View collectView;

  private View shadowView;

  @UiThread
  public DialogSwitchQuestion_ViewBinding(final DialogSwitchQuestion target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my, "field 'my' and method 'onViewClicked'");
    target.my = Utils.castView(view, R.id.my, "field 'my'", TextView.class);
    myView = view;
    // The debouncing listener ignores a click that arrives before the previous click's handling
    // has finished, so a quick double tap reports only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The shadow has no field in the dialog; it is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.shadow, "method 'onViewClicked'");
    shadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSwitchQuestion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind throw above instead of touching views that were
    // already released.
    this.target = null;

    target.my = null;
    target.collect = null;

    // Listeners are detached so the views stop holding references to the dialog through the click
    // callbacks.
    myView.setOnClickListener(null);
    myView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shadowView.setOnClickListener(null);
    shadowView = null;
  }
}
