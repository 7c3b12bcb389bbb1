/*
 * Looks up the eleven views of one address row and stores them in the AddressViewHolder fields,
 * which AddressListAdapter.onBindViewHolder then fills and gives click listeners. ButterKnife.bind
 * in the holder's constructor creates this binding. Each lookup fails at once, naming the quoted
 * field, if the id is missing from the row layout or the view has another type. unbind() reverses
 * the work by nulling every field it set.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AddressListAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private AddressListAdapter.AddressViewHolder target;

  @UiThread
  public AddressListAdapter$AddressViewHolder_ViewBinding(AddressListAdapter.AddressViewHolder target,
      View source) {
    // Keeping the target lets unbind() clear it later; a null target is how a repeated unbind() is
    // detected.
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivIsDefault = Utils.findRequiredViewAsType(source, R.id.iv_is_default, "field 'ivIsDefault'", ImageView.class);
    target.tvIsDefault = Utils.findRequiredViewAsType(source, R.id.tv_is_default, "field 'tvIsDefault'", TextView.class);
    target.llIsDefault = Utils.findRequiredViewAsType(source, R.id.ll_is_default, "field 'llIsDefault'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llAddressContainer = Utils.findRequiredViewAsType(source, R.id.ll_address_container, "field 'llAddressContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListAdapter.AddressViewHolder target = this.target;
    // Thrown when unbind() runs a second time, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivIsDefault = null;
    target.tvIsDefault = null;
    target.llIsDefault = null;
    target.tvDelete = null;
    target.llDelete = null;
    target.tvEdit = null;
    target.llEdit = null;
    target.llAddressContainer = null;
  }
}
