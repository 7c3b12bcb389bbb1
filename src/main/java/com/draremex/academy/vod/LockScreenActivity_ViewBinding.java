/*
 * Binds LockScreenActivity's layout views into its fields and routes the three transport icons to
 * onLastClick, onStartClick and onNextClick, on top of the base class binding. The constructor
 * runs the base constructor first. unbind clears this class's fields and listeners before calling
 * the base unbind. A binding may be unbound once; a second call throws.
 */
package com.draremex.academy.vod;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.SwipeBackLayout;

import com.draremex.academy.R;

public class LockScreenActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private LockScreenActivity target;

  /**
   * The clickable views are held here so unbind can remove their listeners after the activity's
   * own fields are nulled.
   */
  private View ivLastView;

  private View ivStartView;

  private View ivNextView;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    // Without an explicit root view, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb'", ProgressBar.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the field and the click method; castView then checks the type and
    // fails with an error naming the field on a mismatch.
    view = Utils.findRequiredView(source, R.id.iv_last, "field 'iv_last' and method 'onLastClick'");
    target.iv_last = Utils.castView(view, R.id.iv_last, "field 'iv_last'", ImageView.class);
    ivLastView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLastClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'iv_start' and method 'onStartClick'");
    target.iv_start = Utils.castView(view, R.id.iv_start, "field 'iv_start'", ImageView.class);
    ivStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onNextClick'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick(v);
      }
    });
    // Views with no click handler use the combined find-and-cast lookup.
    target.sk = Utils.findRequiredViewAsType(source, R.id.sk, "field 'sk'", SeekBar.class);
    target.swipe_back = Utils.findRequiredViewAsType(source, R.id.swipe_back, "field 'swipe_back'", SwipeBackLayout.class);
  }

  @Override
  public void unbind() {
    LockScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.tv_current_time = null;
    target.tv_total_time = null;
    target.tv_title = null;
    target.iv_last = null;
    target.iv_start = null;
    target.iv_next = null;
    target.sk = null;
    target.swipe_back = null;

    ivLastView.setOnClickListener(null);
    ivLastView = null;
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;

    // The base unbind runs last, after this class has released everything it set.
    super.unbind();
  }
}
