/*
 * Connects the fragment's recycler view field to the view with id recycler_view, failing with an
 * exception when the layout lacks it. unbind clears that field before the base unbinding and
 * refuses a second call.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class RecordDownloadAdminFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private RecordDownloadAdminFragment target;

  @UiThread
  public RecordDownloadAdminFragment_ViewBinding(RecordDownloadAdminFragment target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
  }

  @Override
  public void unbind() {
    RecordDownloadAdminFragment target = this.target;
    // The target reference is cleared on the first unbind, so a repeated call throws instead of
    // touching a stale fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
