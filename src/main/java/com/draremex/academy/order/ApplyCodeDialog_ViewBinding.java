/*
 * Fills the six view fields of ApplyCodeDialog by resource id and type from a layout, and clears
 * them again on unbind. An instance can unbind only once.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.BoldTextView;

import com.draremex.academy.R;

public class ApplyCodeDialog_ViewBinding implements Unbinder {
  private ApplyCodeDialog target;

  @UiThread
  public ApplyCodeDialog_ViewBinding(ApplyCodeDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the window and its content must
    // already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCodeDialog_ViewBinding(ApplyCodeDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type; the quoted field
    // name appears in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BoldTextView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    target.btnApplyCode = Utils.findRequiredViewAsType(source, R.id.btn_apply_code, "field 'btnApplyCode'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    target.txtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txtHint'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCodeDialog target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imvClose = null;
    target.btnApplyCode = null;
    target.btnOk = null;
    target.txtHint = null;
    target.txtMessage = null;
  }
}
