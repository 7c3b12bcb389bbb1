/*
 * Wires the view fields of one download row holder to the child views of its inflated row, and
 * clears those fields again on unbind. The constructor looks each view up by resource id inside
 * the given row view. unbind may run only once per binding object.
 */
package com.draremex.academy.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LessonDownloadListActivity$DownloadHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private LessonDownloadListActivity.DownloadHolder target;

  @UiThread
  public LessonDownloadListActivity$DownloadHolder_ViewBinding(
      LessonDownloadListActivity.DownloadHolder target, View source) {
    this.target = target;

    // The required lookups fail with an exception that uses the quoted field description when the
    // layout has no view with that id. The typed variants also cast the view to the given class.
    target.rl_lesson_download_item = Utils.findRequiredView(source, R.id.rl_lesson_download_item, "field 'rl_lesson_download_item'");
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", CheckBox.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    target.tv_cache_status_line = Utils.findRequiredView(source, R.id.tv_cache_status_line, "field 'tv_cache_status_line'");
    target.tv_cache_status = Utils.findRequiredViewAsType(source, R.id.tv_cache_status, "field 'tv_cache_status'", TextView.class);
    target.tv_bottom_line = Utils.findRequiredView(source, R.id.tv_bottom_line, "field 'tv_bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDownloadListActivity.DownloadHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so the holder is marked unbound even if
    // a later step fails.
    this.target = null;

    target.rl_lesson_download_item = null;
    target.cb_select = null;
    target.tv_content = null;
    target.tv_file_size = null;
    target.tv_cache_status_line = null;
    target.tv_cache_status = null;
    target.tv_bottom_line = null;
  }
}
