/*
 * Looks up the category title text and root layout inside a list item view and stores them in the
 * category adapter's view holder. unbind sets both back to null and throws if it is called a
 * second time.
 */
package com.draremex.academy.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ExamSelectCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamSelectCategoryAdapter.ViewHolder target;

  @UiThread
  public ExamSelectCategoryAdapter$ViewHolder_ViewBinding(ExamSelectCategoryAdapter.ViewHolder target, View source) {
    // Kept only so unbind can clear the holder; null means already unbound.
    this.target = target;

    // Butterknife's required lookup throws when the id is absent from the item view, so a layout
    // without these ids fails here.
    target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tvCategoryTitle'", TextView.class);
    target.rlCategoryRootBox = Utils.findRequiredViewAsType(source, R.id.rl_category_root_box, "field 'rlCategoryRootBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamSelectCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryTitle = null;
    target.rlCategoryRootBox = null;
  }
}
