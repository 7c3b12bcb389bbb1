/*
 * Binds the fragment's header and its recycler view by view id on top of the base class bindings,
 * and on unbind nulls both fields before handing over to the base class.
 */
package com.draremex.academy.discover;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class DiscoverFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    super(target, source);

    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recyclerView = null;

    super.unbind();
  }
}
