/*
 * Connects OrderPaySuccessActivity to its layout. The two text buttons and the header are looked
 * up in the source view, and both buttons send their clicks through debouncing listeners to the
 * single onViewClicked handler. The button views are kept in fields so unbind can detach their
 * listeners. unbind also sets the activity fields and this binding's own references to null, and
 * calling it a second time throws IllegalStateException. The one-argument constructor uses the
 * window's decor view as the source.
 */
package com.draremex.academy.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.Header;

import com.draremex.academy.R;

public class OrderPaySuccessActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private OrderPaySuccessActivity target;

  private View tvStartStudyView;

  private View lookOrderView;

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(OrderPaySuccessActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(final OrderPaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_study, "field 'tvStartStudy' and method 'onViewClicked'");
    target.tvStartStudy = Utils.castView(view, R.id.tv_start_study, "field 'tvStartStudy'", TextView.class);
    tvStartStudyView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not post the tab
    // event or open the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_order, "field 'tvLookOrder' and method 'onViewClicked'");
    target.tvLookOrder = Utils.castView(view, R.id.tv_look_order, "field 'tvLookOrder'", TextView.class);
    lookOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
  }

  @Override
  public void unbind() {
    OrderPaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartStudy = null;
    target.tvLookOrder = null;
    target.header = null;

    // The listeners are removed because each anonymous listener captures the activity, and the
    // views would otherwise keep a reference to it after unbind.
    tvStartStudyView.setOnClickListener(null);
    tvStartStudyView = null;
    lookOrderView.setOnClickListener(null);
    lookOrderView = null;

    super.unbind();
  }
}
