/*
 * Connects LoginActivity's annotated fields and click handlers to views found under a source view,
 * and clears them again in unbind. Each view that gets a listener is also kept in its own field,
 * so unbind can detach it later, including the register and forgot-password views that have no
 * field on the activity. Listeners extend DebouncingOnClickListener, which collapses rapid
 * repeated taps into one call. The required-view lookups fail with the given description when an
 * id is missing, so the layout must contain every id listed here.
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
import com.draremex.academy.view.BoldTextView;

import com.draremex.academy.R;

public class LoginActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * Held only so unbind can null the activity's fields; it becomes null after unbind, which marks
   * the binding as cleared.
   */
  private LoginActivity target;

  /**
   * Each of these fields keeps one view that has a listener, so unbind can remove it.
   */
  private View view2131493320;

  private View view2131493347;

  private View view2131493323;

  private View view2131492954;

  private View view2131494553;

  private View view2131494667;

  private View view2131494531;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the activity's decor view, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BoldTextView.class);
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameText'", TextView.class);
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUserNameEt'", EditText.class);
    // The clear-account view stays a plain View with no cast, while the eye, login button and host
    // views are cast to their field types.
    view = Utils.findRequiredView(source, R.id.iv_clear_account, "field 'mClearAccount' and method 'onClearAccountClick'");
    target.mClearAccount = view;
    view2131493320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearAccountClick(p0);
      }
    });
    target.mPassWordText = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPassWordText'", TextView.class);
    target.mPassWordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassWordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'mEye' and method 'onEyeClick'");
    target.mEye = Utils.castView(view, R.id.iv_eye, "field 'mEye'", ImageView.class);
    view2131493347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEyeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'mClearPassWord' and method 'onClearPassWordClick'");
    target.mClearPassWord = view;
    view2131493323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPassWordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onLoginClick'");
    target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", Button.class);
    view2131492954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_host, "field 'mHost' and method 'onHostClick'");
    target.mHost = Utils.castView(view, R.id.tv_host, "field 'mHost'", TextView.class);
    view2131494553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHostClick(p0);
      }
    });
    // Register and forgot-password views are not assigned to the activity; only their click
    // handlers are bound.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    view2131494667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onForgetPasswordClick'");
    view2131494531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.mUserNameText = null;
    target.mUserNameEt = null;
    target.mClearAccount = null;
    target.mPassWordText = null;
    target.mPassWordEt = null;
    target.mEye = null;
    target.mClearPassWord = null;
    target.mLoginBtn = null;
    target.mHost = null;

    // Detaching each listener stops these views from keeping the activity reachable through their
    // callbacks.
    view2131493320.setOnClickListener(null);
    view2131493320 = null;
    view2131493347.setOnClickListener(null);
    view2131493347 = null;
    view2131493323.setOnClickListener(null);
    view2131493323 = null;
    view2131492954.setOnClickListener(null);
    view2131492954 = null;
    view2131494553.setOnClickListener(null);
    view2131494553 = null;
    view2131494667.setOnClickListener(null);
    view2131494667 = null;
    view2131494531.setOnClickListener(null);
    view2131494531 = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
