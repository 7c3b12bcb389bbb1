/*
 * Adds the submit text, the bottom bar and the fragment container to the base activity's bindings,
 * and routes submit clicks to onClickSubmit through a debouncing listener. The one-argument
 * constructor binds against the window's decor view. unbind clears this class's fields and
 * listener before handing over to the base unbind.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class OrderApplyActivity_ViewBinding extends OrderApplyBaseActivity_ViewBinding {
  private OrderApplyActivity target;

  /**
   * Kept so unbind can still remove the click listener after target's field has been nulled.
   */
  private View txtSubmitView;

  @UiThread
  public OrderApplyActivity_ViewBinding(OrderApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderApplyActivity_ViewBinding(final OrderApplyActivity target, View source) {
    // The base fields are bound first, then this class's required views; a missing required id
    // fails here.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClickSubmit'");
    target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    txtSubmitView = view;
    // Debouncing drops rapid repeat taps, so a double tap in the area step doesn't advance and
    // then submit at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSubmit(clicked);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OrderApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubmit = null;
    target.layoutBottom = null;
    target.fragmentLayout = null;

    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;

    // Runs last, after this class's own state is cleared; the base unbind then nulls the shared
    // header and progress views.
    super.unbind();
  }
}
