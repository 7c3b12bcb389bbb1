/*
 * ButterKnife binding for RestudyRequestItem. The constructor finds five views in source by id and
 * assigns them to the item's fields; a missing view or one of the wrong type makes the lookup
 * fail. unbind nulls all five fields and may be called only once, because it clears its own target
 * reference first.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class RestudyRequestItem_ViewBinding implements Unbinder {
  private RestudyRequestItem target;

  @UiThread
  public RestudyRequestItem_ViewBinding(RestudyRequestItem target) {
    // Searches the item's own view tree for the children.
    this(target, target);
  }

  @UiThread
  public RestudyRequestItem_ViewBinding(RestudyRequestItem target, View source) {
    this.target = target;

    target.tvRequestTitle = Utils.findRequiredViewAsType(source, R.id.tv_request_title, "field 'tvRequestTitle'", TextView.class);
    target.etHint = Utils.findRequiredViewAsType(source, R.id.et, "field 'etHint'", EditText.class);
    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tv_choice, "field 'tvChoice'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // Looked up without a type check, because the field is a plain View.
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RestudyRequestItem target = this.target;
    // A repeated unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRequestTitle = null;
    target.etHint = null;
    target.tvChoice = null;
    target.ivArrow = null;
    target.bottomLineView = null;
  }
}
