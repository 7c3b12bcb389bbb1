/*
 * Looks up the recycler view of DiscoverPagerFragment in its inflated view and assigns it to the
 * field. unbind clears it again before the base binding unbinds.
 */
package com.draremex.app.lx.lxnew;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.app.lx.R;
import com.draremex.app.lx.base.BaseAppFragment_ViewBinding;

public class DiscoverPagerFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private DiscoverPagerFragment target;

  @UiThread
  public DiscoverPagerFragment_ViewBinding(DiscoverPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    // This call throws if the id is missing or is not a RecyclerView, so a layout mismatch fails
    // at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiscoverPagerFragment target = this.target;
    // unbind can succeed only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
