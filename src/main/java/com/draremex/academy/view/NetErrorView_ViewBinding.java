/*
 * ButterKnife binding for NetErrorView. The constructor looks up the four views in source by id
 * and writes them into the target's fields; a missing view or one of the wrong type makes the
 * lookup fail. unbind nulls those fields and may run only once.
 */
package com.draremex.academy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class NetErrorView_ViewBinding implements Unbinder {
  private NetErrorView target;

  @UiThread
  public NetErrorView_ViewBinding(NetErrorView target) {
    // Uses the view itself as the root to search for the child views.
    this(target, target);
  }

  @UiThread
  public NetErrorView_ViewBinding(NetErrorView target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
    target.ivNetError = Utils.findRequiredViewAsType(source, R.id.iv_net_error, "field 'ivNetError'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'refresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetErrorView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.llBackground = null;
    target.ivNetError = null;
    target.refresh = null;
  }
}
