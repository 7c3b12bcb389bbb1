/*
 * Butter Knife binding that looks up fl_wrapper in the activity's decor view, or in a given source
 * view, and stores it in flWrapper, leaving it null when the view is absent. unbind throws on a
 * second call, clears that field, then lets the parent clear its own.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class BaseExamListActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private BaseExamListActivity target;

  @UiThread
  public BaseExamListActivity_ViewBinding(BaseExamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseExamListActivity_ViewBinding(BaseExamListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.flWrapper = Utils.findOptionalViewAsType(source, R.id.fl_wrapper, "field 'flWrapper'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseExamListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWrapper = null;

    super.unbind();
  }
}
