/*
 * Connects PrivacyAgreementDialog's annotated fields and click methods to views found in a source
 * view, and undoes that link in unbind. The constructor looks up each required view by id and
 * casts it into the dialog's field. For the three clickable views it installs a debouncing
 * listener that calls the matching dialog method. Those views are also kept here so unbind can
 * remove their listeners after clearing the dialog's fields.
 */
package com.draremex.academy.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class PrivacyAgreementDialog_ViewBinding implements Unbinder {
  private PrivacyAgreementDialog target;

  private View viewUserPrivacyAgreement;

  private View viewDisagree;

  private View viewAgree;

  @UiThread
  public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target) {
    // Without an explicit source, views are searched in the dialog window's decor view, so the
    // lookups only succeed once the content view holding these ids has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyAgreementDialog_ViewBinding(final PrivacyAgreementDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.tv_user_privacy_agreement, "field 'tvUserPrivacyAgreement' and method 'privacyAgreement'");
    target.tvUserPrivacyAgreement = Utils.castView(view, R.id.tv_user_privacy_agreement, "field 'tvUserPrivacyAgreement'", TextView.class);
    viewUserPrivacyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.privacyAgreement(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btnDisagree' and method 'btnDisagree'");
    target.btnDisagree = Utils.castView(view, R.id.btn_disagree, "field 'btnDisagree'", Button.class);
    viewDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnDisagree(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'btnAgree'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnAgree(clickedView);
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyAgreementDialog target = this.target;
    // A second call throws here instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserPrivacyAgreement = null;
    target.btnDisagree = null;
    target.btnAgree = null;
    target.contentTv = null;

    // Listeners are removed so the views no longer hold callbacks that reach the dialog.
    viewUserPrivacyAgreement.setOnClickListener(null);
    viewUserPrivacyAgreement = null;
    viewDisagree.setOnClickListener(null);
    viewDisagree = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
