/*
 * Fills a VideoDownloadedHolder's fields from its item view by id, and clears them on unbind. The
 * lookups are required and typed, so a missing or mismatched view fails when the holder is
 * created.
 */
package com.draremex.academy.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class VideoDownloadedHolder_ViewBinding implements Unbinder {
  private VideoDownloadedHolder target;

  @UiThread
  public VideoDownloadedHolder_ViewBinding(VideoDownloadedHolder target, View source) {
    this.target = target;

    target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imvCheck'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtVideoSize = Utils.findRequiredViewAsType(source, R.id.txt_video_size, "field 'txtVideoSize'", TextView.class);
    target.txtVideoRecord = Utils.findRequiredViewAsType(source, R.id.txt_video_record, "field 'txtVideoRecord'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    // The line and the spacer are bound as plain Views, since only their visibility or layout is
    // needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadedHolder target = this.target;
    // The target is nulled before its fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvCheck = null;
    target.txtName = null;
    target.txtVideoSize = null;
    target.txtVideoRecord = null;
    target.layoutContent = null;
    target.line = null;
    target.space = null;
  }
}
