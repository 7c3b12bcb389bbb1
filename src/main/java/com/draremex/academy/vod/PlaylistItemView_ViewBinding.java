/*
 * Binds the four annotated fields of a PlaylistItemView and connects taps on the status label and
 * on the content row to onReDownloadClick and onContentClick. The one-argument constructor
 * searches the item view itself for these ids. Each lookup throws if an id is missing or has the
 * wrong type. unbind may run once: it nulls the fields and detaches both listeners.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.ShadowLayout;

import com.draremex.academy.R;

public class PlaylistItemView_ViewBinding implements Unbinder {
  private PlaylistItemView target;

  /**
   * Status label, kept so unbind can remove its click listener.
   */
  private View view2131494432;

  /**
   * Content row. It has no field on the item view, so this is its only stored reference.
   */
  private View view2131493599;

  @UiThread
  public PlaylistItemView_ViewBinding(PlaylistItemView target) {
    this(target, target);
  }

  @UiThread
  public PlaylistItemView_ViewBinding(final PlaylistItemView target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSize'", TextView.class);
    // Found once and then cast, since the status label is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_cache_status, "field 'mDownloadStatus' and method 'onReDownloadClick'");
    target.mDownloadStatus = Utils.castView(view, R.id.tv_cache_status, "field 'mDownloadStatus'", TextView.class);
    view2131494432 = view;
    // Debounced, so repeated taps within one frame reach onReDownloadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReDownloadClick(p0);
      }
    });
    target.layoutShadow = Utils.findRequiredViewAsType(source, R.id.layout_shadow, "field 'layoutShadow'", ShadowLayout.class);
    // Bound only for its click. The description names just the handler method.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onContentClick'");
    view2131493599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistItemView target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mSize = null;
    target.mDownloadStatus = null;
    target.layoutShadow = null;

    // Both anonymous listeners captured the item view, so they are removed before the references
    // are dropped.
    view2131494432.setOnClickListener(null);
    view2131494432 = null;
    view2131493599.setOnClickListener(null);
    view2131493599 = null;
  }
}
