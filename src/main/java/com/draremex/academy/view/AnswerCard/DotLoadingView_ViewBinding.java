/*
 * Copies the three dot views from the inflated layout into DotLoadingView's fields and clears them
 * again on unbind.
 */
package com.draremex.academy.view.AnswerCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class DotLoadingView_ViewBinding implements Unbinder {
  private DotLoadingView target;

  @UiThread
  public DotLoadingView_ViewBinding(DotLoadingView target) {
    // Looks the views up inside the target view itself.
    this(target, target);
  }

  @UiThread
  public DotLoadingView_ViewBinding(DotLoadingView target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, naming the field in the message.
    target.dot1 = Utils.findRequiredView(source, R.id.dot1, "field 'dot1'");
    target.dot2 = Utils.findRequiredView(source, R.id.dot2, "field 'dot2'");
    target.dot3 = Utils.findRequiredView(source, R.id.dot3, "field 'dot3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DotLoadingView target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dot1 = null;
    target.dot2 = null;
    target.dot3 = null;
  }
}
