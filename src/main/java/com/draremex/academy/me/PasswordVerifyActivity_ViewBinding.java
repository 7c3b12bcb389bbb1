/*
 * Binds PasswordVerifyActivity's four view fields and wires the clear-password icon to onClearPwd
 * through a debouncing listener; unbind undoes both. Binding must happen after the layout exists,
 * and unbind may run only once, because it clears the stored target and throws on a second call.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class PasswordVerifyActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private PasswordVerifyActivity target;

  private View clearPwdView;

  @UiThread
  public PasswordVerifyActivity_ViewBinding(PasswordVerifyActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordVerifyActivity_ViewBinding(final PasswordVerifyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, if the ID is absent or the view has a
    // different type.
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.tvForgetOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_old_password, "field 'tvForgetOldPassword'", TextView.class);
    target.btPasswordVerify = Utils.findRequiredViewAsType(source, R.id.bt_password_verify, "field 'btPasswordVerify'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClearPwd'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    // The clickable view is kept so unbind can detach its listener.
    clearPwdView = view;
    // The debouncing listener ignores a repeat tap that arrives before it resets, so a double tap
    // clears the field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearPwd(v);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordVerifyActivity target = this.target;
    // A second unbind finds target already null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPassword = null;
    target.tvForgetOldPassword = null;
    target.btPasswordVerify = null;
    target.ivClearPwd = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener captured.
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;

    super.unbind();
  }
}
