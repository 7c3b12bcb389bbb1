/*
 * Binds the three views of CategoryChangeDialog by id and clears them again on unbind. The
 * one-argument constructor searches the dialog window's decor view, so the window must exist by
 * then; the two-argument form searches any given root view.
 */
package com.draremex.academy.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class CategoryChangeDialog_ViewBinding implements Unbinder {
  private CategoryChangeDialog target;

  @UiThread
  public CategoryChangeDialog_ViewBinding(CategoryChangeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryChangeDialog_ViewBinding(CategoryChangeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so the layout ids
    // must match these fields.
    target.tvOldCategory = Utils.findRequiredViewAsType(source, R.id.tv_old_category, "field 'tvOldCategory'", TextView.class);
    target.tvNewCategory = Utils.findRequiredViewAsType(source, R.id.tv_new_category, "field 'tvNewCategory'", TextView.class);
    target.ivCategoryChange = Utils.findRequiredViewAsType(source, R.id.iv_category_change, "field 'ivCategoryChange'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryChangeDialog target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldCategory = null;
    target.tvNewCategory = null;
    target.ivCategoryChange = null;
  }
}
