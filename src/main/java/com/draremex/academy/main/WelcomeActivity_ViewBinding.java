/*
 * Binds WelcomeActivity's three views by looking each up under a root view and casting it, and
 * clears them on unbind; the single-argument constructor uses the window's decor view as that
 * root.
 */
package com.draremex.academy.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppPermissionActivity_ViewBinding;

import com.draremex.academy.R;

public class WelcomeActivity_ViewBinding extends BaseAppPermissionActivity_ViewBinding {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivAdvert = Utils.findRequiredViewAsType(source,
        R.id.iv_advert, "field 'ivAdvert'", ImageView.class);
    target.ivStart = Utils.findRequiredViewAsType(source,
        R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.flStart = Utils.findRequiredViewAsType(source,
        R.id.fl_start, "field 'flStart'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws because target was nulled the first time; this class's fields are
    // released before the superclass bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvert = null;
    target.ivStart = null;
    target.flStart = null;

    super.unbind();
  }
}
