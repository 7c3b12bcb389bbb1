/*
 * Fills a PlaylistFragment's view fields from a source view the caller supplies, and routes clicks
 * on the advert image and on its close button to onAdvertClick and onAdvertCloseClick. There is
 * only a two-argument constructor, because the fragment is not itself a view and its inflated root
 * must be passed in. Every id must be present with the declared type, or the constructor throws.
 * unbind may run once: it nulls the fields and removes both click listeners.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.NetErrorView;

import com.draremex.academy.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
  private PlaylistFragment target;

  /**
   * Advert image view, kept so unbind can clear its listener.
   */
  private View view2131493223;

  /**
   * Advert close button. No fragment field holds it, so this is its only stored reference.
   */
  private View view2131493224;

  @UiThread
  public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNetErrorView = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetErrorView'", NetErrorView.class);
    target.mllEmptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_view_root, "field 'mllEmptyRoot'", LinearLayout.class);
    target.mAdvert = Utils.findRequiredView(source, R.id.layout_advert, "field 'mAdvert'");
    // Found once and then cast, since the advert image is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.imv_advert, "field 'mAdvertImg' and method 'onAdvertClick'");
    target.mAdvertImg = Utils.castView(view, R.id.imv_advert, "field 'mAdvertImg'", ImageView.class);
    view2131493223 = view;
    // Debounced, so repeated taps within one frame call onAdvertClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvertClick(p0);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.epview_qa, "field 'mEmptyView'", EmptyView.class);
    target.mTvPointQATitle = Utils.findRequiredViewAsType(source, R.id.tv_point_qa_title, "field 'mTvPointQATitle'", TextView.class);
    target.mgotoQARoot = Utils.findRequiredViewAsType(source, R.id.goto_do_qa_tv_root, "field 'mgotoQARoot'", TextView.class);
    target.outlineRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'outlineRecyclerView'", RecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // Bound only for its click. The description names just the method because no field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.imv_advert_close, "method 'onAdvertCloseClick'");
    view2131493224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvertCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistFragment target = this.target;
    // A repeated unbind fails here, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNetErrorView = null;
    target.mllEmptyRoot = null;
    target.mAdvert = null;
    target.mAdvertImg = null;
    target.mEmptyView = null;
    target.mTvPointQATitle = null;
    target.mgotoQARoot = null;
    target.outlineRecyclerView = null;
    target.appBar = null;

    // Both listeners are detached because each anonymous listener captured the fragment.
    view2131493223.setOnClickListener(null);
    view2131493223 = null;
    view2131493224.setOnClickListener(null);
    view2131493224 = null;
  }
}
