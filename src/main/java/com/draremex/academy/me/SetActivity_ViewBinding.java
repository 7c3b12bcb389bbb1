/*
 * Attaches SetActivity's view fields and click handlers to its layout, and detaches them again.
 * The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor lets the superclass bind first. It then fills five fields by id and hooks six
 * clickable views, each routed through a DebouncingOnClickListener to the matching activity
 * method. References to the clickable views are kept so unbind can remove their listeners before
 * the superclass unbinds.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class SetActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private SetActivity target;

  /**
   * Held only so unbind can detach listeners; four of these six views have no field on the
   * activity.
   */
  private View btLoginView;
  private View devToolsView;
  private View txtChangePswView;
  private View notifyPageView;
  private View aboutUsView;
  private View clearCacheView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    // The base activity's bindings are made before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.txtCachedSize = Utils.findRequiredViewAsType(source, R.id.txt_cached_size, "field 'txtCachedSize'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.txtBackup = Utils.findRequiredViewAsType(source, R.id.txt_backup, "field 'txtBackup'", TextView.class);
    // One lookup serves as both field and click target. The description string names both for the
    // error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'bt_login'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    // Repeated rapid taps are collapsed into a single call, so the logout dialog is not opened
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bt_login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_tools, "field 'devTools' and method 'dev_tools'");
    target.devTools = Utils.castView(view, R.id.dev_tools, "field 'devTools'", TextView.class);
    devToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dev_tools(v);
      }
    });
    // Click-only views are looked up with findRequiredView and never cast, since nothing stores
    // them on the activity.
    view = Utils.findRequiredView(source, R.id.txt_change_psw, "method 'txt_change_psw'");
    txtChangePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_change_psw(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "method 'notify_page'");
    notifyPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notify_page(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'txt_about_us'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txt_about_us(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'rl_clear_cache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_clear_cache(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCachedSize = null;
    target.tvVersion = null;
    target.txtBackup = null;
    target.btLogin = null;
    target.devTools = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views from
    // keeping it reachable.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    devToolsView.setOnClickListener(null);
    devToolsView = null;
    txtChangePswView.setOnClickListener(null);
    txtChangePswView = null;
    notifyPageView.setOnClickListener(null);
    notifyPageView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;

    // The superclass unbinds last, reversing the constructor's order.
    super.unbind();
  }
}
