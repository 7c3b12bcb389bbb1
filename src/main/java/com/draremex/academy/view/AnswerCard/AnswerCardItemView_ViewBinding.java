/*
 * This is the binder that ButterKnife.bind(this) uses for AnswerCardItemView: its constructor
 * fills the row's six view fields from the inflated layout, including the DotLoadingView, and
 * unbind sets all of them back to null.
 */
package com.draremex.academy.view.AnswerCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AnswerCardItemView_ViewBinding implements Unbinder {
  private AnswerCardItemView target;

  @UiThread
  public AnswerCardItemView_ViewBinding(AnswerCardItemView target) {
    // When the view binds itself, the view is both the target and the search root.
    this(target, target);
  }

  @UiThread
  public AnswerCardItemView_ViewBinding(AnswerCardItemView target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to the field's type. A missing view or a wrong
    // type fails with the quoted field name in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
    target.dotLoading = Utils.findRequiredViewAsType(source, R.id.dot_loading, "field 'dotLoading'", DotLoadingView.class);
    target.flStatics = Utils.findRequiredViewAsType(source, R.id.fl_statics, "field 'flStatics'", FrameLayout.class);
    target.llStatic = Utils.findRequiredViewAsType(source, R.id.ll_static, "field 'llStatic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCardItemView target = this.target;
    // Unbinding twice fails here, because the first call dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.pb = null;
    target.tvProportion = null;
    target.dotLoading = null;
    target.flStatics = null;
    target.llStatic = null;
  }
}
