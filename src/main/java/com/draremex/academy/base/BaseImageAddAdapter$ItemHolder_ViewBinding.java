/*
 * Binds the two image views of an adapter row holder to their views in the row layout and releases
 * them again. The constructor fills target.iv and target.delete, and unbind may be called only
 * once.
 */
package com.draremex.academy.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class BaseImageAddAdapter$ItemHolder_ViewBinding implements Unbinder {
  private BaseImageAddAdapter.ItemHolder target;

  @UiThread
  public BaseImageAddAdapter$ItemHolder_ViewBinding(BaseImageAddAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target before nulling it lets a second unbind call fail with IllegalStateException.
    BaseImageAddAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.delete = null;
  }
}
