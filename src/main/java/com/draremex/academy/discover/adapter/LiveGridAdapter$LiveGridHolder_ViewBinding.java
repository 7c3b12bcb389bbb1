/*
 * Binds the five view fields of LiveGridAdapter.LiveGridHolder to their ids in a row view, and
 * clears them again on unbind. The constructor must run before the fields are used. unbind may be
 * called only once, and it nulls the holder's fields.
 */
package com.draremex.academy.discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveGridAdapter$LiveGridHolder_ViewBinding implements Unbinder {
  private LiveGridAdapter.LiveGridHolder target;

  @UiThread
  public LiveGridAdapter$LiveGridHolder_ViewBinding(LiveGridAdapter.LiveGridHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or has the wrong type. The
    // quoted field name appears in that error message.
    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.living = Utils.findRequiredView(source, R.id.view_living, "field 'living'");
    target.playback = Utils.findRequiredView(source, R.id.view_playback, "field 'playback'");
    target.num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGridAdapter.LiveGridHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.name = null;
    target.living = null;
    target.playback = null;
    target.num = null;
  }
}
