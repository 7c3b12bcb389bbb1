/*
 * Fills a VideoAdminDownloadingHolder's fields from its item view by id, and clears them on
 * unbind. Every lookup is required, so a missing id or a view of the wrong type fails as soon as
 * the holder is created.
 */
package com.draremex.academy.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class VideoAdminDownloadingHolder_ViewBinding implements Unbinder {
  private VideoAdminDownloadingHolder target;

  @UiThread
  public VideoAdminDownloadingHolder_ViewBinding(VideoAdminDownloadingHolder target, View source) {
    this.target = target;

    target.txtDownloadingCount = Utils.findRequiredViewAsType(source, R.id.txt_downloading_count, "field 'txtDownloadingCount'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.txt_speed, "field 'txtSpeed'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    // The line is bound as a plain View and needs no cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdminDownloadingHolder target = this.target;
    // Unbind works only once: the target is cleared first, so a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDownloadingCount = null;
    target.txtName = null;
    target.txtSpeed = null;
    target.layoutContent = null;
    target.line = null;
  }
}
