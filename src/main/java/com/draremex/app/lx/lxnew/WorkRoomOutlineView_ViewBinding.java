/*
 * Assigns WorkRoomOutlineView's seven child fields by id lookups and nulls them on unbind. The
 * one-argument constructor uses the view itself as the lookup source, which matches init binding
 * this to this after inflating the card layout into it. After unbind the fields are null and
 * dataBind would fail on them. A second unbind throws.
 */
package com.draremex.app.lx.lxnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.exam.StarView;
import com.draremex.app.lx.R;

public class WorkRoomOutlineView_ViewBinding implements Unbinder {
  private WorkRoomOutlineView target;

  @UiThread
  public WorkRoomOutlineView_ViewBinding(WorkRoomOutlineView target) {
    this(target, target);
  }

  @UiThread
  public WorkRoomOutlineView_ViewBinding(WorkRoomOutlineView target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from the inflated card layout or the view is
    // of another class.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", StarView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The divider field is declared only as View, so it is found without any type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRoomOutlineView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a repeated unbind throw.
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.star = null;
    target.ivMark = null;
    target.tvIntro = null;
    target.rv = null;
    target.divider = null;
  }
}
