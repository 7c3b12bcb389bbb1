/*
 * Fills a VideoAdminDownloadedHolder's fields from its item view by id, and clears them on unbind.
 * Each lookup is required and casts to the field's declared type, so a missing id or a wrong view
 * type fails at bind time rather than later in the adapter.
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

public class VideoAdminDownloadedHolder_ViewBinding implements Unbinder {
  private VideoAdminDownloadedHolder target;

  @UiThread
  public VideoAdminDownloadedHolder_ViewBinding(VideoAdminDownloadedHolder target, View source) {
    this.target = target;

    // The line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imvCheck'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.txtDownloadSize = Utils.findRequiredViewAsType(source, R.id.txt_download_size, "field 'txtDownloadSize'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdminDownloadedHolder target = this.target;
    // The target is nulled before its fields, so a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.imvCheck = null;
    target.txtName = null;
    target.txtLabel = null;
    target.txtCount = null;
    target.txtDownloadSize = null;
    target.layoutContent = null;
  }
}
