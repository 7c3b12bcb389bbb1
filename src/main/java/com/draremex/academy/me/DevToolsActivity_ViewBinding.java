/*
 * Wires DevToolsActivity's annotated fields and handlers to the views of its layout. The
 * constructor finds each view by id under the source view and fails if one is missing or of the
 * wrong type. It stores each view in the activity's field and, for views with a handler, attaches
 * a listener that forwards to the matching activity method. Those same views are also kept in this
 * class's own fields. unbind reverses this: it clears the activity's fields, detaches each kept
 * listener, and then calls the base unbind. A binding can be unbound only once.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class DevToolsActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DevToolsActivity target;

  /**
   * Each view that gets a listener is kept in one of these fields so unbind can detach exactly
   * those listeners. Views bound without a handler, such as tvVersion or userId, have no field
   * here.
   */
  private View changeEnvClick;

  private View netLogClick;

  private View changeEnvLayoutClick;

  private View leakcanaryCheckedClick;

  private View blockcanaryCheckedClick;

  private View gtCheckedClick;

  private View baseInfoClick;

  private View recordDbUrlClick;

  private View rlClearPatchClick;

  private View checkPatchUpdateClick;

  private View debugModeCheckedClick;

  private View httpsCheckedClick;

  @UiThread
  public DevToolsActivity_ViewBinding(DevToolsActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevToolsActivity_ViewBinding(final DevToolsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method so the error shows which binding failed. castView then checks the
    // view's type and throws on a mismatch.
    view = Utils.findRequiredView(source, R.id.change_env, "field 'changeEnv' and method 'change_env'");
    target.changeEnv = Utils.castView(view, R.id.change_env, "field 'changeEnv'", TextView.class);
    changeEnvClick = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // finished with the previous one. A fast double tap therefore runs change_env only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change_env(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_log, "field 'netLog' and method 'net_log'");
    target.netLog = Utils.castView(view, R.id.net_log, "field 'netLog'", TextView.class);
    netLogClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.net_log(v);
      }
    });
    // The row layout gets its own listener but forwards to the same change_env method as the label
    // above, so both views share one handler.
    view = Utils.findRequiredView(source, R.id.change_env_layout, "field 'changeEnvLayout' and method 'change_env'");
    target.changeEnvLayout = Utils.castView(view, R.id.change_env_layout, "field 'changeEnvLayout'", RelativeLayout.class);
    changeEnvLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change_env(v);
      }
    });
    // Views with no handler are looked up and type-checked in a single call, and no listener or
    // kept reference is made for them.
    target.netLogChecked = Utils.findRequiredViewAsType(source, R.id.net_log_checked, "field 'netLogChecked'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.leakcanary_checked, "field 'leakcanaryChecked' and method 'leakcanary_checked'");
    target.leakcanaryChecked = Utils.castView(view, R.id.leakcanary_checked, "field 'leakcanaryChecked'", CheckBox.class);
    // The cast to CompoundButton is needed because View has no setOnCheckedChangeListener. Checked
    // changes are not debounced, so every state change reaches the handler, including one made in
    // code through setChecked.
    leakcanaryCheckedClick = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // VdsAgent receives the event before the activity handler runs, so it is told of the
        // change even if the handler then throws.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        target.leakcanary_checked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blockcanary_checked, "field 'blockcanaryChecked' and method 'blockcanary_checked'");
    target.blockcanaryChecked = Utils.castView(view, R.id.blockcanary_checked, "field 'blockcanaryChecked'", CheckBox.class);
    blockcanaryCheckedClick = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        target.blockcanary_checked(isChecked);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gt_checked, "field 'gtChecked' and method 'gt_checked'");
    target.gtChecked = Utils.castView(view, R.id.gt_checked, "field 'gtChecked'", CheckBox.class);
    gtCheckedClick = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        target.gt_checked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_info, "field 'baseInfo' and method 'base_info'");
    target.baseInfo = Utils.castView(view, R.id.base_info, "field 'baseInfo'", RelativeLayout.class);
    baseInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.base_info(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_db_url, "field 'recordDbUrl' and method 'record_db_url'");
    target.recordDbUrl = Utils.castView(view, R.id.record_db_url, "field 'recordDbUrl'", RelativeLayout.class);
    recordDbUrlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.record_db_url(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_patch, "field 'rlClearPatch' and method 'clear_patch'");
    target.rlClearPatch = Utils.castView(view, R.id.rl_clear_patch, "field 'rlClearPatch'", RelativeLayout.class);
    rlClearPatchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear_patch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.load_patch, "field 'checkPatchUpdate' and method 'patchUpdate'");
    target.checkPatchUpdate = Utils.castView(view, R.id.load_patch, "field 'checkPatchUpdate'", RelativeLayout.class);
    checkPatchUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.patchUpdate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_mode_checked, "field 'debugModeChecked' and method 'debug_mode_checked'");
    target.debugModeChecked = Utils.castView(view, R.id.debug_mode_checked, "field 'debugModeChecked'", CheckBox.class);
    debugModeCheckedClick = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        target.debug_mode_checked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.https_check, "field 'httpschecked' and method 'https_checked'");
    target.httpschecked = Utils.castView(view, R.id.https_check, "field 'httpschecked'", CheckBox.class);
    httpsCheckedClick = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        target.https_checked(isChecked);
      }
    });
    // blockcanary and userId are the last lookups; like netLogChecked and tvVersion, they are
    // fields only.
    target.blockcanary = Utils.findRequiredViewAsType(source, R.id.blockcanary, "field 'blockcanary'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
  }

  @Override
  public void unbind() {
    DevToolsActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so a later unbind fails fast even if one of the
    // steps below throws.
    this.target = null;

    // Nulling each bound field drops the activity's references to its views, so they are not
    // reached after unbinding.
    target.changeEnv = null;
    target.netLog = null;
    target.changeEnvLayout = null;
    target.netLogChecked = null;
    target.leakcanaryChecked = null;
    target.blockcanaryChecked = null;
    target.tvVersion = null;
    target.gtChecked = null;
    target.baseInfo = null;
    target.recordDbUrl = null;
    target.rlClearPatch = null;
    target.checkPatchUpdate = null;
    target.debugModeChecked = null;
    target.httpschecked = null;
    target.blockcanary = null;
    target.userId = null;

    // Detaching the listeners removes the views' hold on the anonymous listeners, which reach the
    // activity through the captured target, so the views can no longer call into it.
    changeEnvClick.setOnClickListener(null);
    changeEnvClick = null;
    netLogClick.setOnClickListener(null);
    netLogClick = null;
    changeEnvLayoutClick.setOnClickListener(null);
    changeEnvLayoutClick = null;
    ((CompoundButton) leakcanaryCheckedClick).setOnCheckedChangeListener(null);
    leakcanaryCheckedClick = null;
    ((CompoundButton) blockcanaryCheckedClick).setOnCheckedChangeListener(null);
    blockcanaryCheckedClick = null;
    ((CompoundButton) gtCheckedClick).setOnCheckedChangeListener(null);
    gtCheckedClick = null;
    baseInfoClick.setOnClickListener(null);
    baseInfoClick = null;
    recordDbUrlClick.setOnClickListener(null);
    recordDbUrlClick = null;
    rlClearPatchClick.setOnClickListener(null);
    rlClearPatchClick = null;
    checkPatchUpdateClick.setOnClickListener(null);
    checkPatchUpdateClick = null;
    ((CompoundButton) debugModeCheckedClick).setOnCheckedChangeListener(null);
    debugModeCheckedClick = null;
    ((CompoundButton) httpsCheckedClick).setOnCheckedChangeListener(null);
    httpsCheckedClick = null;

    // The base binding is released last, after this class has released its own views and
    // listeners.
    super.unbind();
  }
}
