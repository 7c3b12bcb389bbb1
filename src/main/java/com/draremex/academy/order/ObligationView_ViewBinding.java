/*
 * Binds ObligationView's text field under a root view and nulls it on unbind. The one-argument
 * constructor uses the view itself as the root, because its layout is inflated into it. unbind can
 * be called only once.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ObligationView_ViewBinding implements Unbinder {
  private ObligationView target;

  @UiThread
  public ObligationView_ViewBinding(ObligationView target) {
    // The view is both the target and the root searched.
    this(target, target);
  }

  @UiThread
  public ObligationView_ViewBinding(ObligationView target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObligationView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
