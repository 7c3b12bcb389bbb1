/*
 * Finds GoodsActivity's container and transition image in the view tree and stores them in its
 * fields. unbind nulls both fields and then calls the base class, and calling it twice throws
 * IllegalStateException. No click handlers are bound here.
 */
package com.draremex.academy.discover;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class GoodsActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private GoodsActivity target;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // findRequiredView returns a plain View, matching the type of transitionImg, which the
    // activity uses as the shared element.
    target.transitionImg = Utils.findRequiredView(source, R.id.transition_img, "field 'transitionImg'");
  }

  @Override
  public void unbind() {
    GoodsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.container = null;
    target.transitionImg = null;

    super.unbind();
  }
}
