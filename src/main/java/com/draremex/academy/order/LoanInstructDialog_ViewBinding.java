/*
 * Looks up the dialog's close icon and instruction text under a root view the caller supplies, and
 * nulls both fields on unbind. There is no one-argument constructor, so the dialog's root view
 * must be passed in. unbind works once; a second call throws.
 */
package com.draremex.academy.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LoanInstructDialog_ViewBinding implements Unbinder {
  private LoanInstructDialog target;

  @UiThread
  public LoanInstructDialog_ViewBinding(LoanInstructDialog target, View source) {
    this.target = target;

    // If either id is missing under source or has another type, an error is raised that names the
    // field.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.loanInstruct = Utils.findRequiredViewAsType(source, R.id.id_loan_instruct, "field 'loanInstruct'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanInstructDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.loanInstruct = null;
  }
}
