/*
 * Binds the five views that ActivateStudyCardActiviy uses (input, exchange button, tips text,
 * arrow icon and title bar) by id from a root view, after the base activity binding has run.
 * unbind first nulls these fields and the target, then calls the base unbind. A second call
 * throws.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.CacheTitleBar;

import com.draremex.academy.R;

public class ActivateStudyCardActiviy_ViewBinding extends BaseAppActivity_ViewBinding {
  private ActivateStudyCardActiviy target;

  @UiThread
  public ActivateStudyCardActiviy_ViewBinding(ActivateStudyCardActiviy target) {
    // With no root view given, the window's decor view is used, so the lookups cover the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateStudyCardActiviy_ViewBinding(ActivateStudyCardActiviy target, View source) {
    // The base binding runs first, so any views bound by the base class are set before this
    // class's fields.
    super(target, source);

    this.target = target;

    target.etIput = Utils.findRequiredViewAsType(source, R.id.et_activate_input, "field 'etIput'", EditText.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
    target.ivIconDown = Utils.findRequiredViewAsType(source, R.id.iv_icon_down, "field 'ivIconDown'", ImageView.class);
    target.cacheTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'cacheTitleBar'", CacheTitleBar.class);
  }

  @Override
  public void unbind() {
    ActivateStudyCardActiviy target = this.target;
    // Throws on a second unbind, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIput = null;
    target.tvExchange = null;
    target.tvTipsContent = null;
    target.ivIconDown = null;
    target.cacheTitleBar = null;

    // The base bindings are released only after this class's own fields, which reverses the order
    // used in the constructor.
    super.unbind();
  }
}
