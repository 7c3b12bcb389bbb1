/*
 * Connects LiveFilterActivity's annotated fields to views found in its layout and routes clicks on
 * the close, reset and OK views to onViewClicked. The three clickable views are kept in fields so
 * unbind can detach their listeners after clearing every field, and the base binding is unbound
 * last.
 */
package com.draremex.academy.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class LiveFilterActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * Holds the activity until unbind and is null afterwards, which makes a second unbind throw.
   */
  private LiveFilterActivity target;

  /**
   * The clickable close view, kept only so unbind can remove its listener; the two fields below do
   * the same for reset and OK.
   */
  private View view2131493326;

  private View view2131494670;

  private View view2131494607;

  @UiThread
  public LiveFilterActivity_ViewBinding(LiveFilterActivity target) {
    // Without an explicit root, views are searched in the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveFilterActivity_ViewBinding(final LiveFilterActivity target, View source) {
    // The base binding is set up first, with the same target and root.
    super(target, source);

    this.target = target;

    View view;
    // Each click target is found once as a plain View and then cast, with a class check, to the
    // field type, so the same reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131493326 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has passed the
    // current one, which keeps a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbNoWatched = Utils.findRequiredViewAsType(source, R.id.rb_no_watched, "field 'rbNoWatched'", RadioButton.class);
    target.rbWatched = Utils.findRequiredViewAsType(source, R.id.rb_watched, "field 'rbWatched'", RadioButton.class);
    target.rgIsWatched = Utils.findRequiredViewAsType(source, R.id.rg_is_watched, "field 'rgIsWatched'", RadioGroup.class);
    target.llIsWatched = Utils.findRequiredViewAsType(source, R.id.ll_is_watched, "field 'llIsWatched'", LinearLayout.class);
    target.cbAllSubjects = Utils.findRequiredViewAsType(source, R.id.cb_all_subjects, "field 'cbAllSubjects'", CheckBox.class);
    target.rvSubjects = Utils.findRequiredViewAsType(source, R.id.rv_subjects, "field 'rvSubjects'", RecyclerView.class);
    target.llSubjects = Utils.findRequiredViewAsType(source, R.id.ll_subjects, "field 'llSubjects'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view2131494670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131494607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlTitle = null;
    target.rbAll = null;
    target.rbNoWatched = null;
    target.rbWatched = null;
    target.rgIsWatched = null;
    target.llIsWatched = null;
    target.cbAllSubjects = null;
    target.rvSubjects = null;
    target.llSubjects = null;
    target.tvReset = null;
    target.tvOk = null;

    // The listeners are removed so the views no longer reach back to the activity through their
    // click callbacks.
    view2131493326.setOnClickListener(null);
    view2131493326 = null;
    view2131494670.setOnClickListener(null);
    view2131494670 = null;
    view2131494607.setOnClickListener(null);
    view2131494607 = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
