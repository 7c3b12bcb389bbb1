/*
 * Fills the view fields of LiveChatAdapter.ViewHolder from an item view and clears them again on
 * unbind. Every lookup is optional, so a field stays null when the inflated layout lacks that id.
 * This lets one holder class be bound to either item layout the adapter inflates. The adapter
 * reads the chat fields only for non-flower holders and the flower fields only for flower holders.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveChatAdapter.ViewHolder target;

  @UiThread
  public LiveChatAdapter$ViewHolder_ViewBinding(LiveChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRole = Utils.findOptionalViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.time = Utils.findOptionalViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlContent = Utils.findOptionalViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvRoleFlower = Utils.findOptionalViewAsType(source, R.id.tv_role_flower, "field 'tvRoleFlower'", TextView.class);
    target.tvDescribeFlower = Utils.findOptionalViewAsType(source, R.id.tv_describe_flower, "field 'tvDescribeFlower'", TextView.class);
    target.ivFlower = Utils.findOptionalViewAsType(source, R.id.iv_flower, "field 'ivFlower'", ImageView.class);
    target.ivFlowerBling = Utils.findOptionalViewAsType(source, R.id.iv_flower_bling, "field 'ivFlowerBling'", ImageView.class);
    target.tvTimeFlower = Utils.findOptionalViewAsType(source, R.id.tv_time_flower, "field 'tvTimeFlower'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields that were never found are already null, so all of them can be cleared without checks.
    target.tvName = null;
    target.tvRole = null;
    target.time = null;
    target.tvContent = null;
    target.rlContent = null;
    target.tvRoleFlower = null;
    target.tvDescribeFlower = null;
    target.ivFlower = null;
    target.ivFlowerBling = null;
    target.tvTimeFlower = null;
  }
}
