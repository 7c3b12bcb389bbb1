/*
 * Binds the list fragment's rv to its view after the parent binding has bound the base fragment's
 * fields. In unbind it clears rv before handing over to the parent, and it throws if called twice.
 */
package com.draremex.academy.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class BaseListFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", CustomRecycleView.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
