/*
 * Connects BaseImageAddFragment to its image grid. The constructor looks up the RecyclerView with
 * id iv_list inside the given root view and stores it in the fragment's recyclerView field. unbind
 * clears that field again. A binding can be unbound only once, because a second call finds target
 * already null and throws.
 */
package com.draremex.academy.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

/**
 * Binds the image grid of BaseImageAddFragment.
 */
public class BaseImageAddFragment_ViewBinding implements Unbinder {
  private BaseImageAddFragment target;

  @UiThread
  public BaseImageAddFragment_ViewBinding(BaseImageAddFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the layout has no iv_list or the
    // view there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseImageAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
