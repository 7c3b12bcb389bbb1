/*
 * Looks up the five result views of LogOffResultActivity under the source view and stores them in
 * the activity's fields, failing if an id is missing or has the wrong type. None of the views has
 * a handler, so unbind only clears the fields and the target before calling the base unbind.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class LogOffResultActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private LogOffResultActivity target;

  @UiThread
  public LogOffResultActivity_ViewBinding(LogOffResultActivity target) {
    // The decor view is used as the root, so the ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffResultActivity_ViewBinding(LogOffResultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBgError = Utils.findRequiredViewAsType(source, R.id.iv_bg_error, "field 'ivBgError'", ImageView.class);
    target.tvTitleError = Utils.findRequiredViewAsType(source, R.id.tv_title_error, "field 'tvTitleError'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivBgSuccess = Utils.findRequiredViewAsType(source, R.id.iv_bg_success, "field 'ivBgSuccess'", ImageView.class);
    target.tvTitleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_title_success, "field 'tvTitleSuccess'", TextView.class);
  }

  @Override
  public void unbind() {
    LogOffResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBgError = null;
    target.tvTitleError = null;
    target.tvContent = null;
    target.ivBgSuccess = null;
    target.tvTitleSuccess = null;

    super.unbind();
  }
}
