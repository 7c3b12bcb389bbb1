/*
 * Connects the six view fields of BindPhoneActivity to the views with matching ids under a root
 * view. It also gives the fetch view and the bind button click listeners that forward to
 * onViewClicked. Those two views are kept in fields, so unbind can remove their listeners after
 * nulling the activity's fields. The one-argument constructor uses the window's decor view as the
 * root, and unbind may run only once.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class BindPhoneActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private BindPhoneActivity target;

  /**
   * The fetch view, kept so unbind can detach its click listener.
   */
  private View view2131494520;

  /**
   * The bind button, kept so unbind can detach its click listener.
   */
  private View view2131492935;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    // findRequiredView and castView are used together here, so the same view both fills the field
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_fetch_verification, "field 'tvFetchVerification' and method 'onViewClicked'");
    target.tvFetchVerification = Utils.castView(view, R.id.tv_fetch_verification, "field 'tvFetchVerification'", CaptchaTextView.class);
    view2131494520 = view;
    // Butter Knife's DebouncingOnClickListener ignores a repeat click that follows another too
    // quickly. Without it, a fast double tap could start two code requests or two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'btBind' and method 'onViewClicked'");
    target.btBind = Utils.castView(view, R.id.bt_bind, "field 'btBind'", Button.class);
    view2131492935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.etUsername = null;
    target.tvVerification = null;
    target.tvFetchVerification = null;
    target.etVerification = null;
    target.btBind = null;

    // Removing the listeners breaks the link from these views back to the activity through the
    // anonymous classes.
    view2131494520.setOnClickListener(null);
    view2131494520 = null;
    view2131492935.setOnClickListener(null);
    view2131492935 = null;

    super.unbind();
  }
}
