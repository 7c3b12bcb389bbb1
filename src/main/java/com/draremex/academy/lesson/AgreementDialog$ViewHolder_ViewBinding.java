/*
 * Binds the agreement dialog's close icon, content text and OK button into an
 * AgreementDialog.ViewHolder, and clears them again on unbind.
 */
package com.draremex.academy.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AgreementDialog$ViewHolder_ViewBinding implements Unbinder {
  private AgreementDialog.ViewHolder target;

  @UiThread
  public AgreementDialog$ViewHolder_ViewBinding(AgreementDialog.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id or the view has another type,
    // ButterKnife throws here. The layout and the holder's fields must stay in step.
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementDialog.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvClose = null;
    target.txtContent = null;
    target.btnOk = null;
  }
}
