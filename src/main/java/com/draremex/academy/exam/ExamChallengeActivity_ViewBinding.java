/*
 * Connects ExamChallengeActivity's annotated fields to views in its layout and routes clicks on
 * both start views to onViewClicked. The constructor looks up each required view and throws if one
 * is missing or of the wrong type, while the app bar is looked up as optional and may stay null.
 * unbind clears the fields and listeners and may run only once per binding.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.BoldTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class ExamChallengeActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private ExamChallengeActivity target;

  private View viewStartChallenge;

  private View viewStartChallenge2;

  @UiThread
  public ExamChallengeActivity_ViewBinding(ExamChallengeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamChallengeActivity_ViewBinding(final ExamChallengeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_start_challenge, "field 'tv_start_challenge' and method 'onViewClicked'");
    target.tv_start_challenge = Utils.castView(view, R.id.tv_start_challenge, "field 'tv_start_challenge'", TextView.class);
    // Kept so unbind can remove this listener later.
    viewStartChallenge = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap does not open
    // the exam screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_challenge2, "field 'tv_start_challenge2' and method 'onViewClicked'");
    target.tv_start_challenge2 = Utils.castView(view, R.id.tv_start_challenge2, "field 'tv_start_challenge2'", TextView.class);
    viewStartChallenge2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutButtonStart = Utils.findRequiredViewAsType(source, R.id.layout_button_start, "field 'layoutButtonStart'", RelativeLayout.class);
    target.tv_my_data = Utils.findRequiredViewAsType(source, R.id.tv_my_data, "field 'tv_my_data'", BoldTextView.class);
    target.tv_all_data = Utils.findRequiredViewAsType(source, R.id.tv_all_data, "field 'tv_all_data'", BoldTextView.class);
    // Optional lookup: a layout without app_bar leaves the field null instead of throwing.
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ExamChallengeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tab = null;
    target.tv_start_challenge = null;
    target.tv_start_challenge2 = null;
    target.layoutButtonStart = null;
    target.tv_my_data = null;
    target.tv_all_data = null;
    target.appBarLayout = null;

    // Removing the listeners drops the views' references to the activity through the click
    // handlers.
    viewStartChallenge.setOnClickListener(null);
    viewStartChallenge = null;
    viewStartChallenge2.setOnClickListener(null);
    viewStartChallenge2 = null;

    super.unbind();
  }
}
