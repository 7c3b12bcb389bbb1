/*
 * Binds the goods-name and sign-status text views of one agreements list row into
 * AgreementsAdapter.ViewHolder, and clears them on unbind.
 */
package com.draremex.academy.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AgreementsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AgreementsAdapter.ViewHolder target;

  @UiThread
  public AgreementsAdapter$ViewHolder_ViewBinding(AgreementsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a row layout without these ids, or with another view type,
    // throws when the holder is created.
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementsAdapter.ViewHolder target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodName = null;
    target.tvSign = null;
  }
}
