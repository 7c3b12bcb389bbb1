/*
 * Connects the views of one goods row or toggle row to the fields of a
 * MultipleGoodView.MultiGoodViewHolder, and clears them again on unbind. The constructor looks up
 * each view by id inside the source view and casts it to the field's type. A field stays null when
 * its id is absent from the inflated layout.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class MultipleGoodView$MultiGoodViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private MultipleGoodView.MultiGoodViewHolder target;

  @UiThread
  public MultipleGoodView$MultiGoodViewHolder_ViewBinding(MultipleGoodView.MultiGoodViewHolder target, View source) {
    this.target = target;

    // The lookups are optional, so one holder class can serve both row layouts: a row inflated
    // without a given id just gets a null field.
    target.ivCover = Utils.findOptionalViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCategory = Utils.findOptionalViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvOvertime = Utils.findOptionalViewAsType(source, R.id.tv_overtime, "field 'tvOvertime'", TextView.class);
    target.tvRealPrice = Utils.findOptionalViewAsType(source, R.id.tv_good_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvOringinPrice = Utils.findOptionalViewAsType(source, R.id.tv_good_origin_price, "field 'tvOringinPrice'", TextView.class);
    target.rlBody = Utils.findOptionalViewAsType(source, R.id.rl_body, "field 'rlBody'", RelativeLayout.class);
    target.ivExpand = Utils.findOptionalViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.llGood = Utils.findOptionalViewAsType(source, R.id.ll_good, "field 'llGood'", LinearLayout.class);
    target.rlExpand = Utils.findOptionalViewAsType(source, R.id.rl_expand, "field 'rlExpand'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleGoodView.MultiGoodViewHolder target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvCategory = null;
    target.tvOvertime = null;
    target.tvRealPrice = null;
    target.tvOringinPrice = null;
    target.rlBody = null;
    target.ivExpand = null;
    target.llGood = null;
    target.rlExpand = null;
  }
}
