/*
 * Connects a WorkRoomTabFragment to the views in its layout. The constructor runs the base binding
 * first, then looks up four views by id in the source view and stores them in the fragment's
 * fields. unbind clears those fields again before handing off to the base class, and the binder
 * holds the target only between these two calls.
 */
package com.draremex.app.lx.lxnew;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.app.lx.R;
import com.draremex.app.lx.base.BaseAppFragment_ViewBinding;

public class WorkRoomTabFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private WorkRoomTabFragment target;

  @UiThread
  public WorkRoomTabFragment_ViewBinding(WorkRoomTabFragment target, View source) {
    super(target, source);

    this.target = target;

    // The description string is the field name reported in the exception if the id is not found in
    // source. fl_hint keeps the plain View type, while the other three are cast to their classes.
    target.fl_hint = Utils.findRequiredView(source, R.id.fl_hint, "field 'fl_hint'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_no_network = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tv_no_network'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkRoomTabFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_hint = null;
    target.tv_no_data = null;
    target.tv_no_network = null;
    target.recyclerView = null;

    super.unbind();
  }
}
