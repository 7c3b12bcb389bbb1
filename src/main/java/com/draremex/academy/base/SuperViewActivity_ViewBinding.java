/*
 * Finds super_view and stores it in SuperViewActivity.superView, then clears it on unbind before
 * the parent binding releases its views. findRequiredViewAsType fails if the view is missing or is
 * not a SuperFileView, and a second unbind throws IllegalStateException.
 */
package com.draremex.academy.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.view.SuperFileView;

import com.draremex.academy.R;

public class SuperViewActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private SuperViewActivity target;

  @UiThread
  public SuperViewActivity_ViewBinding(SuperViewActivity target) {
    // Searches the window's decor view, so the layout must already be set with setContentView for
    // super_view to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperViewActivity_ViewBinding(SuperViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.superView = Utils.findRequiredViewAsType(source, R.id.super_view, "field 'superView'", SuperFileView.class);
  }

  @Override
  public void unbind() {
    SuperViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superView = null;

    super.unbind();
  }
}
