/*
 * Finds the no_data view in the fragment's layout and stores it in EmptyFragment.noData, then
 * clears it on unbind before the parent binding releases its own views. findRequiredViewAsType
 * fails when the view is missing or is not an EmptyView. unbind can run only once; a second call
 * throws IllegalStateException.
 */
package com.draremex.academy.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.view.EmptyView;

import com.draremex.academy.R;

public class EmptyFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private EmptyFragment target;

  @UiThread
  public EmptyFragment_ViewBinding(EmptyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", EmptyView.class);
  }

  @Override
  public void unbind() {
    EmptyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noData = null;

    super.unbind();
  }
}
