/*
 * Connects each view field of ClockTaskSignUpActivity to the view with the matching id under a
 * root view, and clears those fields again on unbind. The one-argument constructor uses the
 * activity window's decor view as the root and delegates to the two-argument constructor, which
 * does the lookups. The fields are assigned directly, so they must not be private and must stay in
 * this package. Unbind may run only once; after it, every bound field of the activity is null.
 */
package com.draremex.academy.clockin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.clockin.R;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.ShadowLayout;

public class ClockTaskSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks that the bindings were already cleared.
   */
  private ClockTaskSignUpActivity target;

  @UiThread
  public ClockTaskSignUpActivity_ViewBinding(ClockTaskSignUpActivity target) {
    // The decor view is the window's root, so every id in the content layout can be found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. Butterknife's Utils throws an IllegalStateException naming the field
   * when an id is absent or the view has another type, so a layout missing any of these ids fails
   * at binding time. The ids come from R, matching the R2 ids used on the annotations.
   */
  @UiThread
  public ClockTaskSignUpActivity_ViewBinding(ClockTaskSignUpActivity target, View source) {
    this.target = target;

    target.ivTypeLabel = Utils.findRequiredViewAsType(source, R.id.iv_type_label, "field 'ivTypeLabel'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tv_module_name, "field 'tvModuleName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
    target.tvClockIn = Utils.findRequiredViewAsType(source, R.id.tv_clock_in, "field 'tvClockIn'", TextView.class);
    target.layoutShadow = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'layoutShadow'", ShadowLayout.class);
    target.webviewDesc = Utils.findRequiredViewAsType(source, R.id.webview_desc, "field 'webviewDesc'", WebView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.clockInName = Utils.findRequiredViewAsType(source, R.id.clock_in_name, "field 'clockInName'", TextView.class);
    target.clockInPeopleNumber = Utils.findRequiredViewAsType(source, R.id.clock_in_people_number, "field 'clockInPeopleNumber'", TextView.class);
    target.clockInDate = Utils.findRequiredViewAsType(source, R.id.clock_in_date, "field 'clockInDate'", TextView.class);
    target.clockInTime = Utils.findRequiredViewAsType(source, R.id.clock_in_time, "field 'clockInTime'", TextView.class);
    target.llClockInDetail = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_detail, "field 'llClockInDetail'", LinearLayout.class);
    target.ivSignUp = Utils.findRequiredViewAsType(source, R.id.iv_sign_up, "field 'ivSignUp'", ImageView.class);
    target.ivWait = Utils.findRequiredViewAsType(source, R.id.iv_wait, "field 'ivWait'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // viewLine is declared as a plain View, so it is looked up without a type check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivOver = Utils.findRequiredViewAsType(source, R.id.iv_over, "field 'ivOver'", ImageView.class);
    target.tvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tvDescTitle'", TextView.class);
  }

  /**
   * Clears target before nulling the fields, so a second call hits the null check and throws.
   * Every field bound in the constructor is reset here, which drops the activity's references to
   * its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClockTaskSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTypeLabel = null;
    target.tvTitle = null;
    target.tvModuleName = null;
    target.tvTime = null;
    target.tvPersonNumber = null;
    target.tvClockIn = null;
    target.layoutShadow = null;
    target.webviewDesc = null;
    target.header = null;
    target.clockInName = null;
    target.clockInPeopleNumber = null;
    target.clockInDate = null;
    target.clockInTime = null;
    target.llClockInDetail = null;
    target.ivSignUp = null;
    target.ivWait = null;
    target.ivBg = null;
    target.viewLine = null;
    target.llContent = null;
    target.ivOver = null;
    target.tvDescTitle = null;
  }
}
