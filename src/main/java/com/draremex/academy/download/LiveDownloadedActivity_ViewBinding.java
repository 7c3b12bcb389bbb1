/*
 * Binds LiveDownloadedActivity's delete and select-all views to its onViewClicked, on top of the
 * bindings made by BaseDownloadActivity_ViewBinding, and undoes them in unbind.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveDownloadedActivity_ViewBinding extends BaseDownloadActivity_ViewBinding {
  private LiveDownloadedActivity target;

  private View txtDeleteView;
  private View txtAllSelectView;

  @UiThread
  public LiveDownloadedActivity_ViewBinding(LiveDownloadedActivity target) {
    // Without a source view, the binding looks up the views in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDownloadedActivity_ViewBinding(final LiveDownloadedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_delete, "method 'onViewClicked'");
    txtDeleteView = view;
    // The debouncing listener drops a repeat tap that arrives while the previous click is still
    // being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_all_select, "method 'onViewClicked'");
    txtAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The click listeners are detached before the parent bindings are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    txtDeleteView.setOnClickListener(null);
    txtDeleteView = null;
    txtAllSelectView.setOnClickListener(null);
    txtAllSelectView = null;

    super.unbind();
  }
}
