/*
 * Assigns WorkRoomDetailsActivity's header, tab strip and pager fields by looking each id up in a
 * source view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that source, so the content view must already be set. Unbind may run only
 * once per binding.
 */
package com.draremex.app.lx.lxnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.view.Header;
import com.draremex.app.lx.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WorkRoomDetailsActivity_ViewBinding implements Unbinder {
  private WorkRoomDetailsActivity target;

  @UiThread
  public WorkRoomDetailsActivity_ViewBinding(WorkRoomDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkRoomDetailsActivity_ViewBinding(WorkRoomDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found is not of the requested type.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'tabLayout'", MagicIndicator.class);
    target.bodyVp = Utils.findRequiredViewAsType(source, R.id.body_vp, "field 'bodyVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRoomDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes a second unbind throw.
    this.target = null;

    target.header = null;
    target.tabLayout = null;
    target.bodyVp = null;
  }
}
