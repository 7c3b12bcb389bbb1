/*
 * Looks up the tab strip and the pager of DiscoverNewFragment in its inflated view and assigns
 * them to its fields. unbind clears them again, after which the base binding does its own part.
 */
package com.draremex.app.lx.lxnew;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.app.lx.R;
import com.draremex.app.lx.base.BaseAppFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscoverNewFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private DiscoverNewFragment target;

  @UiThread
  public DiscoverNewFragment_ViewBinding(DiscoverNewFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type, so a layout
    // mismatch fails at bind time.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DiscoverNewFragment target = this.target;
    // unbind can succeed only once; target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;

    super.unbind();
  }
}
