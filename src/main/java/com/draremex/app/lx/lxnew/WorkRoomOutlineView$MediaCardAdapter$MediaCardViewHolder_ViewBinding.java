/*
 * Fills the six view fields of a MediaCardViewHolder from its item view by id lookups and clears
 * them on unbind. The holder's constructor is where the binding is made, so the item view must
 * come from the media card layout. After unbind the holder's fields are null, and a repeated
 * unbind throws because the stored target is gone.
 */
package com.draremex.app.lx.lxnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.app.lx.R;

public class WorkRoomOutlineView$MediaCardAdapter$MediaCardViewHolder_ViewBinding implements Unbinder {
  private WorkRoomOutlineView.MediaCardAdapter.MediaCardViewHolder target;

  @UiThread
  public WorkRoomOutlineView$MediaCardAdapter$MediaCardViewHolder_ViewBinding(WorkRoomOutlineView.MediaCardAdapter.MediaCardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the card layout or the view has a different
    // type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRoomOutlineView.MediaCardAdapter.MediaCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind fail with the exception above.
    this.target = null;

    target.ivBg = null;
    target.tvSubject = null;
    target.tvTeacher = null;
    target.tvTime = null;
    target.tvVideoName = null;
    target.rlContent = null;
  }
}
