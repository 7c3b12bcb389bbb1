/*
 * Connects the lesson fragment's fields to views in its layout, after the base fragment binding
 * has done its own lookups. Each field is found by id and, where a type is given, cast to that
 * type. A missing or mistyped view throws during construction, not later. The "more" image is the
 * only view given a click action here: a debounced listener calls subjectChoose on the fragment.
 * unbind reverses all of this by clearing every field, detaching that listener and then calling
 * the parent, and it throws if run a second time.
 */
package com.draremex.academy.lesson;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;
import com.draremex.academy.discover.BannerView;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.SubjectLastPlayView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class LessonFragment_ViewBinding extends BaseAppFragment_ViewBinding {
  private LessonFragment target;

  private View ivMoreView;

  @UiThread
  public LessonFragment_ViewBinding(final LessonFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", BoldTextView.class);
    target.tvChangeGoods = Utils.findRequiredViewAsType(source, R.id.tv_change_goods, "field 'tvChangeGoods'", TextView.class);
    // This one view is both stored as ivMore and given the click handler, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'subjectChoose'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // It is held separately because unbind nulls target.ivMore before it removes the listener and
    // still needs the view for that.
    ivMoreView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so quick repeated taps call subjectChoose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subjectChoose();
      }
    });
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.rlTb = Utils.findRequiredView(source, R.id.rl_tb, "field 'rlTb'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.subjectLastPlayView = Utils.findRequiredViewAsType(source, R.id.subject_last_play, "field 'subjectLastPlayView'", SubjectLastPlayView.class);
    target.rvAgreements = Utils.findRequiredViewAsType(source, R.id.rv_agreements, "field 'rvAgreements'", RecyclerView.class);
    target.llAgreements = Utils.findRequiredViewAsType(source, R.id.ll_agreements, "field 'llAgreements'", LinearLayout.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.expiredView = Utils.findRequiredViewAsType(source, R.id.expiredView, "field 'expiredView'", EmptyView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.lineview = Utils.findRequiredView(source, R.id.lineview, "field 'lineview'");
  }

  @Override
  public void unbind() {
    LessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.tvTitle = null;
    target.tvChangeGoods = null;
    target.ivMore = null;
    target.tvNew = null;
    target.rlTb = null;
    target.vp = null;
    target.subjectLastPlayView = null;
    target.rvAgreements = null;
    target.llAgreements = null;
    target.llBody = null;
    target.appBar = null;
    target.expiredView = null;
    target.bannerView = null;
    target.lineview = null;

    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    // The parent unbind runs last, so the base binding releases its own views after this class has
    // released all of its fields.
    super.unbind();
  }
}
