/*
 * Connects VodDownloadFragment to its inflated layout. The constructor looks up each bound view by
 * id, assigns it to the fragment's fields and attaches click listeners that call onCloseClick and
 * onDownloadClick. unbind reverses this by nulling the fragment's fields and detaching both
 * listeners, and it may run only once per binding.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class VodDownloadFragment_ViewBinding implements Unbinder {
  private VodDownloadFragment target;

  /**
   * The close and download button views are kept so that unbind can remove their listeners.
   */
  private View view2131493326;

  private View view2131492964;

  @UiThread
  public VodDownloadFragment_ViewBinding(final VodDownloadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail at bind time if an id is missing from the
    // layout or its view has the wrong type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.tv_cached_size = Utils.findRequiredViewAsType(source, R.id.id_cached_size, "field 'tv_cached_size'", TextView.class);
    target.tv_surplus_size = Utils.findRequiredViewAsType(source, R.id.id_surplus_size, "field 'tv_surplus_size'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.download = Utils.findRequiredView(source, R.id.view_download, "field 'download'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    view2131493326 = view;
    // DebouncingOnClickListener ignores repeated clicks until it re-enables itself on the main
    // thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_download, "method 'onDownloadClick'");
    view2131492964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VodDownloadFragment target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tv_cached_size = null;
    target.tv_surplus_size = null;
    target.tv_number = null;
    target.download = null;
    target.magicIndicator = null;
    target.viewPager = null;

    view2131493326.setOnClickListener(null);
    view2131493326 = null;
    view2131492964.setOnClickListener(null);
    view2131492964 = null;
  }
}
