/*
 * Binds CourseFragment's four views after the base bindings, and nulls them again on unbind. Base
 * clearing comes last, and a second unbind throws because target is already null.
 */
package com.draremex.academy.discover;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class CourseFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    super(target, source);

    this.target = target;

    // ll_indicator is bound as a plain View with no type check. The other three lookups also check
    // the view's type. Every lookup throws if its id is missing.
    target.ll_indicator = Utils.findRequiredView(source, R.id.ll_indicator, "field 'll_indicator'");
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.ll_indicator = null;
    target.magic_indicator = null;
    target.view_pager = null;
    target.iv_default = null;

    // The base binding clears its own fields only after this class has cleared its fields.
    super.unbind();
  }
}
