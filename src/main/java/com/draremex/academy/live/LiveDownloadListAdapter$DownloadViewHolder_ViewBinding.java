/*
 * Connects one download row's views to a DownloadViewHolder: the constructor looks up each id
 * inside the row view and stores it in the matching holder field, and unbind releases them again.
 * The binding keeps the holder in target until unbind, so each binding can be unbound only once.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveDownloadListAdapter$DownloadViewHolder_ViewBinding implements Unbinder {
  private LiveDownloadListAdapter.DownloadViewHolder target;

  @UiThread
  public LiveDownloadListAdapter$DownloadViewHolder_ViewBinding(LiveDownloadListAdapter.DownloadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: Utils fails with the quoted field description if the id is absent
    // from the row layout, and the typed variant also checks the view's class.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.txtVideoSize = Utils.findRequiredViewAsType(source, R.id.txt_video_size, "field 'txtVideoSize'", TextView.class);
    target.imvFailedFlag = Utils.findRequiredViewAsType(source, R.id.imv_failed_flag, "field 'imvFailedFlag'", ImageView.class);
    target.imvDownload = Utils.findRequiredViewAsType(source, R.id.imv_download, "field 'imvDownload'", ImageView.class);
    target.lineDuration = Utils.findRequiredView(source, R.id.line_duration, "field 'lineDuration'");
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDownloadListAdapter.DownloadViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.txtName = null;
    target.txtDuration = null;
    target.txtVideoSize = null;
    target.imvFailedFlag = null;
    target.imvDownload = null;
    target.lineDuration = null;
    target.layoutContent = null;
  }
}
