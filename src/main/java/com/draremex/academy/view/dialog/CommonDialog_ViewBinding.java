/*
 * Binds CommonDialog's six views from a root view and routes clicks on the cancel and ok buttons
 * to onNegativeClick and onPositiveClick through debouncing listeners. The two button views are
 * kept in view2131492896 and view2131492898 so unbind can detach their listeners after clearing
 * the dialog's fields. Every lookup is required, so a layout missing any of these ids fails at
 * bind time.
 */
package com.draremex.academy.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  private View view2131492896;

  private View view2131492898;

  @UiThread
  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    // findRequiredView and castView are separate steps so the same view object serves as the
    // field, the click source and the stored reference.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onNegativeClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    view2131492896 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls onNegativeClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNegativeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onPositiveClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    view2131492898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPositiveClick(clickedView);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    // Binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtMessage = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.line = null;
    target.icon = null;

    // Removing the listeners stops the buttons from calling into a dialog whose view fields are
    // now null.
    view2131492896.setOnClickListener(null);
    view2131492896 = null;
    view2131492898.setOnClickListener(null);
    view2131492898 = null;
  }
}
