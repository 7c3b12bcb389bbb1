/*
 * Finds the start, stop and start-bar views and the delete and select-all buttons in the given
 * root view, and stores the first three in the activity's fields. Clicks on all four buttons are
 * routed to onViewClicked through debouncing listeners. unbind reverses this: it clears the fields
 * and listeners, then calls the superclass unbind.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveDownloadingActivity_ViewBinding extends BaseDownloadActivity_ViewBinding {
  private LiveDownloadingActivity target;

  private View view2131494773;

  private View view2131494774;

  private View view2131494796;

  private View view2131494772;

  @UiThread
  public LiveDownloadingActivity_ViewBinding(LiveDownloadingActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDownloadingActivity_ViewBinding(final LiveDownloadingActivity target, View source) {
    // The superclass binds the shared fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_all_start, "field 'txtAllStart' and method 'onViewClicked'");
    target.txtAllStart = Utils.castView(view, R.id.txt_all_start, "field 'txtAllStart'", TextView.class);
    view2131494773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_all_stop, "field 'txtAllStop' and method 'onViewClicked'");
    target.txtAllStop = Utils.castView(view, R.id.txt_all_stop, "field 'txtAllStop'", TextView.class);
    view2131494774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutStart = Utils.findRequiredViewAsType(source, R.id.layout_start, "field 'layoutStart'", LinearLayout.class);
    // Delete and select-all are bound only for clicks; the activity keeps no fields for them here.
    view = Utils.findRequiredView(source, R.id.txt_delete, "method 'onViewClicked'");
    view2131494796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_all_select, "method 'onViewClicked'");
    view2131494772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveDownloadingActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAllStart = null;
    target.txtAllStop = null;
    target.layoutStart = null;

    // Listeners are removed because each one holds the final target, so the views stop referencing
    // the activity.
    view2131494773.setOnClickListener(null);
    view2131494773 = null;
    view2131494774.setOnClickListener(null);
    view2131494774 = null;
    view2131494796.setOnClickListener(null);
    view2131494796 = null;
    view2131494772.setOnClickListener(null);
    view2131494772 = null;

    // The superclass clears its own bindings last, after this class has released its views.
    super.unbind();
  }
}
