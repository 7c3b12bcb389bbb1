/*
 * Binds the downloading-records screen's views and click handlers onto its activity, and undoes
 * that binding on teardown. The constructor looks up each required view by id under the source
 * view, which defaults to the window's decor view. It stores each view in the matching activity
 * field and attaches debouncing listeners that forward taps to the activity's start-all, stop-all,
 * select-all and delete handlers. The four clickable views are also kept here so that unbind can
 * detach their listeners. Unbind may run only once: it nulls every field, then calls the
 * superclass unbind.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.CacheTitleBar;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

/**
 * Extends the base activity binding, so the base class's views are bound first and released last
 * around this class's own fields.
 */
public class RecordDownloadingActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private RecordDownloadingActivity target;

  private View txtAllStartView;
  private View txtAllStopView;
  private View txtAllSelectView;
  private View txtDeleteView;

  @UiThread
  public RecordDownloadingActivity_ViewBinding(RecordDownloadingActivity target) {
    // Using the decor view as the search root covers the whole window, so the content view must
    // already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDownloadingActivity_ViewBinding(final RecordDownloadingActivity target, View source) {
    // The superclass binds the base activity's fields before this class binds its own.
    super(target, source);

    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CacheTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
    View view;
    // A single lookup serves both the field and the click handler, and the description string
    // names both in any lookup error.
    view = Utils.findRequiredView(source, R.id.txt_all_start, "field 'txtAllStart' and method 'tv_all_start'");
    target.txtAllStart = Utils.castView(view, R.id.txt_all_start, "field 'txtAllStart'", TextView.class);
    // Kept privately so that unbind can clear this view's listener after the activity field has
    // been nulled.
    txtAllStartView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_all_start(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_all_stop, "field 'txtAllStop' and method 'tv_all_stop'");
    target.txtAllStop = Utils.castView(view, R.id.txt_all_stop, "field 'txtAllStop'", TextView.class);
    txtAllStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_all_stop(v);
      }
    });
    target.layoutStart = Utils.findRequiredViewAsType(source, R.id.layout_start, "field 'layoutStart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_all_select, "field 'txtAllSelect' and method 'tv_all_select'");
    target.txtAllSelect = Utils.castView(view, R.id.txt_all_select, "field 'txtAllSelect'", TextView.class);
    txtAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_all_select(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_delete, "field 'txtDelete' and method 'tv_delete'");
    target.txtDelete = Utils.castView(view, R.id.txt_delete, "field 'txtDelete'", TextView.class);
    txtDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_delete(v);
      }
    });
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordDownloadingActivity target = this.target;
    // A second unbind finds the target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.txtAllStart = null;
    target.txtAllStop = null;
    target.layoutStart = null;
    target.txtAllSelect = null;
    target.txtDelete = null;
    target.layoutEdit = null;

    // Clearing the listeners drops the anonymous classes, which hold the activity as captured
    // state.
    txtAllStartView.setOnClickListener(null);
    txtAllStartView = null;
    txtAllStopView.setOnClickListener(null);
    txtAllStopView = null;
    txtAllSelectView.setOnClickListener(null);
    txtAllSelectView = null;
    txtDeleteView.setOnClickListener(null);
    txtDeleteView = null;

    // The superclass unbind runs last, which mirrors the order of binding.
    super.unbind();
  }
}
