/*
 * Fills a VideoDownloadingHolder's fields from its item view by id, and clears them on unbind.
 * Each lookup is required and typed, so a layout missing an id, or holding a view of the wrong
 * class, fails when the holder is created rather than during setData. Unbind must be called at
 * most once; it nulls the fields so the holder no longer references the row's views.
 */
package com.draremex.academy.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class VideoDownloadingHolder_ViewBinding implements Unbinder {
  private VideoDownloadingHolder target;

  @UiThread
  public VideoDownloadingHolder_ViewBinding(VideoDownloadingHolder target, View source) {
    this.target = target;

    target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imvCheck'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    // Typed as ProgressBar, because setData sets both primary and secondary progress on it.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.imvFailedFlag = Utils.findRequiredViewAsType(source, R.id.imv_failed_flag, "field 'imvFailedFlag'", ImageView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtVideoSize = Utils.findRequiredViewAsType(source, R.id.txt_video_size, "field 'txtVideoSize'", TextView.class);
    target.txtRedownload = Utils.findRequiredViewAsType(source, R.id.txt_redownload, "field 'txtRedownload'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    // The spacer is bound as a plain View, because only its visibility is changed, and only on the
    // first row.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadingHolder target = this.target;
    // The target is cleared before its fields, so a repeat unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvCheck = null;
    target.txtName = null;
    target.pbProgress = null;
    target.imvFailedFlag = null;
    target.txtStatus = null;
    target.txtVideoSize = null;
    target.txtRedownload = null;
    target.layoutContent = null;
    target.space = null;
  }
}
