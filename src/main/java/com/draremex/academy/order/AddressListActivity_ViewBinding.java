/*
 * Binds AddressListActivity's list, add button and empty view to their views, and sends add-button
 * clicks to onViewClicked, after the base class binding runs. The constructor finds the views and
 * unbind() releases them, so the two are paired and unbind() may run only once.
 */
package com.draremex.academy.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.EmptyView;

import com.draremex.academy.R;

public class AddressListActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private AddressListActivity target;

  private View tvAddView;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // The debouncing listener filters rapid repeated clicks, so onViewClicked is not fired several
    // times by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind() ends here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvAdd = null;
    target.emptyView = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;

    super.unbind();
  }
}
