/*
 * Sets each DiscoverGoodsView field from its view id, failing through findRequiredView when an id
 * is missing or has the wrong type, and on unbind nulls every field. There is no base binding, so
 * nothing else is cleared.
 */
package com.draremex.academy.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.RoundImageView;

import com.draremex.academy.R;

public class DiscoverGoodsView_ViewBinding implements Unbinder {
  private DiscoverGoodsView target;

  @UiThread
  public DiscoverGoodsView_ViewBinding(DiscoverGoodsView target) {
    // The view is its own source, as with the bind call in the view's init.
    this(target, target);
  }

  @UiThread
  public DiscoverGoodsView_ViewBinding(DiscoverGoodsView target, View source) {
    this.target = target;

    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", RoundImageView.class);
    target.tv_label_name = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tv_label_name'", TextView.class);
    target.tv_discount_intro = Utils.findRequiredViewAsType(source, R.id.tv_discount_intro, "field 'tv_discount_intro'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_discount_number = Utils.findRequiredViewAsType(source, R.id.tv_discount_number, "field 'tv_discount_number'", TextView.class);
    // The divider is looked up as a plain View, so no type check is made.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.llTeacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverGoodsView target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_course = null;
    target.tv_label_name = null;
    target.tv_discount_intro = null;
    target.tv_price = null;
    target.tv_discount = null;
    target.tv_discount_number = null;
    target.divider = null;
    target.llTeacher = null;
  }
}
