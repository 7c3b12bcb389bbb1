/*
 * Fills the six view fields of BaiduEditNameDialog by resource id and type, and nulls them again
 * on unbind. Each binding instance can unbind only once.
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

public class BaiduEditNameDialog_ViewBinding implements Unbinder {
  private BaiduEditNameDialog target;

  @UiThread
  public BaiduEditNameDialog_ViewBinding(BaiduEditNameDialog target) {
    // Looks views up under the dialog window's decor view, so the window must already exist and
    // hold the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduEditNameDialog_ViewBinding(BaiduEditNameDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different type, and the quoted
    // field name appears in the error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BoldTextView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    target.txtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txtHint'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduEditNameDialog target = this.target;
    // target is cleared on the first unbind, so a repeated call fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imvClose = null;
    target.txtHint = null;
    target.txtMessage = null;
    target.btnCancel = null;
    target.btnOk = null;
  }
}
