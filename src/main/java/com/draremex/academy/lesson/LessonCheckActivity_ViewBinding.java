/*
 * Fills LessonCheckActivity's six annotated view fields by finding each id under a root view,
 * after the base binding has done its part, and nulls them on unbind. Each lookup is required: a
 * missing id or a wrong view type throws while the binding is constructed.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class LessonCheckActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private LessonCheckActivity target;

  @UiThread
  public LessonCheckActivity_ViewBinding(LessonCheckActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonCheckActivity_ViewBinding(LessonCheckActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.tvCategory = null;
    target.cbAll = null;
    target.rv = null;
    target.tvYes = null;
    target.ivClose = null;
    target.tvTitle = null;

    super.unbind();
  }
}
