/*
 * Finds each view of a grid item by its id and stores it in the matching LiveHolder field, failing
 * if a required view is missing. unbind clears those fields.
 */
package com.draremex.academy.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class MoreActivity$LiveHolder_ViewBinding implements Unbinder {
  private MoreActivity.LiveHolder target;

  @UiThread
  public MoreActivity$LiveHolder_ViewBinding(MoreActivity.LiveHolder target, View source) {
    this.target = target;

    // These views back the cover, name, badges and count that MoreActivity's adapter fills in.
    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.living = Utils.findRequiredView(source, R.id.view_living, "field 'living'");
    target.playback = Utils.findRequiredView(source, R.id.view_playback, "field 'playback'");
    target.num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity.LiveHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.name = null;
    target.living = null;
    target.playback = null;
    target.num = null;
  }
}
