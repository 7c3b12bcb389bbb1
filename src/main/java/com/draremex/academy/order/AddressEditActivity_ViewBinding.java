/*
 * Binds the eight view fields of AddressEditActivity to views in the inflated layout, and clears
 * them again on unbind.
 */
package com.draremex.academy.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;

import com.draremex.academy.R;

public class AddressEditActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private AddressEditActivity target;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // Uses the window's decor view as the root, so all views are looked up in the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target, View source) {
    // The base binding runs first, binding the fields inherited from BaseAppActivity before this
    // class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup requires the id to exist with the given type; the quoted field name identifies
    // the field in the error otherwise thrown.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edTel = Utils.findRequiredViewAsType(source, R.id.ed_tel, "field 'edTel'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.edAddressDetail = Utils.findRequiredViewAsType(source, R.id.ed_address_detail, "field 'edAddressDetail'", EditText.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.ivAddPhone = Utils.findRequiredViewAsType(source, R.id.iv_add_phone, "field 'ivAddPhone'", ImageView.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    AddressEditActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled before the base unbind so the activity holds no more references to
    // these views.
    target.tvSave = null;
    target.edName = null;
    target.edTel = null;
    target.tvAddress = null;
    target.edAddressDetail = null;
    target.rlAddress = null;
    target.ivAddPhone = null;
    target.switchDefault = null;

    super.unbind();
  }
}
