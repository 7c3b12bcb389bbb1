/*
 * Binds the fragment's view fields from its inflated layout after the base class binds its own,
 * and clears them again on unbind. The title strip, pager and more button are required and the
 * lookup fails if they are absent; pull_refresh is optional and may stay null.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class ExamTabFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private ExamTabFragment target;

  @UiThread
  public ExamTabFragment_ViewBinding(ExamTabFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'tabLayout'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.pullRefresh = Utils.findOptionalViewAsType(source, R.id.pull_refresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExamTabFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
    target.ivMore = null;
    target.pullRefresh = null;

    super.unbind();
  }
}
