/*
 * Connects the fragment's view fields to views in the inflated layout and sends clicks from six of
 * those views to the fragment's one onViewClicked handler. The constructor looks up each id under
 * source with required lookups, which fail when a view is missing or has the wrong type. It keeps
 * each clickable view in its own field so that unbind can detach the listeners. unbind clears the
 * fragment's fields and then the listeners, and it can run only once, because a second call
 * throws.
 */
package com.draremex.academy.order.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.view.RestudyRequestItem;

import com.draremex.academy.R;

public class OrderEditUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null means the bindings were already
   * cleared, and unbind uses that to refuse a second run.
   */
  private OrderEditUserInfoFragment target;

  /**
   * Each of these six fields holds one clickable view, so unbind can remove its listener after the
   * fragment's own references have been nulled.
   */
  private View view2131493162;

  private View view2131493165;

  private View view2131492973;

  private View view2131493076;

  private View view2131493081;

  private View view2131493080;

  @UiThread
  public OrderEditUserInfoFragment_ViewBinding(final OrderEditUserInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // The list is bound with a type check only and gets no click listener.
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'rvMore'", RecyclerView.class);
    // The view is fetched untyped first because it serves two uses: it is cast into the field and
    // it also gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_join_exam, "field 'tvJoinExam' and method 'onViewClicked'");
    target.tvJoinExam = Utils.castView(view, R.id.tv_join_exam, "field 'tvJoinExam'", TextView.class);
    view2131493162 = view;
    // The debouncing listener from ButterKnife drops rapid repeat clicks, so one tap does not fire
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the clicked view, so the single handler must tell the six sources
        // apart by the view or its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_join_exam, "field 'tvNoJoinExam' and method 'onViewClicked'");
    target.tvNoJoinExam = Utils.castView(view, R.id.tv_no_join_exam, "field 'tvNoJoinExam'", TextView.class);
    view2131493165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_card_photo, "field 'idCardPhoto' and method 'onViewClicked'");
    target.idCardPhoto = Utils.castView(view, R.id.id_card_photo, "field 'idCardPhoto'", RestudyRequestItem.class);
    view2131492973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rri_exam_area, "field 'rriExamArea' and method 'onViewClicked'");
    target.rriExamArea = Utils.castView(view, R.id.rri_exam_area, "field 'rriExamArea'", RestudyRequestItem.class);
    view2131493076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The exam id item is bound as a field only, unlike the clickable items around it.
    target.rriExamId = Utils.findRequiredViewAsType(source, R.id.rri_exam_id, "field 'rriExamId'", RestudyRequestItem.class);
    view = Utils.findRequiredView(source, R.id.rri_subjects, "field 'rriSubjects' and method 'onViewClicked'");
    target.rriSubjects = Utils.castView(view, R.id.rri_subjects, "field 'rriSubjects'", RestudyRequestItem.class);
    view2131493081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rri_score_screen, "field 'rriScoreScreen' and method 'onViewClicked'");
    target.rriScoreScreen = Utils.castView(view, R.id.rri_score_screen, "field 'rriScoreScreen'", RestudyRequestItem.class);
    view2131493080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These last four views are bound for reading and updating only; none of them forwards clicks.
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.rriCustomerName = Utils.findRequiredViewAsType(source, R.id.rri_customer_name, "field 'rriCustomerName'", RestudyRequestItem.class);
    target.rriPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rri_phone_number, "field 'rriPhoneNumber'", RestudyRequestItem.class);
    target.rriIdCardNumber = Utils.findRequiredViewAsType(source, R.id.rri_id_card_number, "field 'rriIdCardNumber'", RestudyRequestItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated unbind hits
    // the null check and throws instead of clearing twice.
    OrderEditUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from keeping views alive after its view is
    // gone.
    target.rvMore = null;
    target.tvJoinExam = null;
    target.tvNoJoinExam = null;
    target.idCardPhoto = null;
    target.rriExamArea = null;
    target.rriExamId = null;
    target.rriSubjects = null;
    target.rriScoreScreen = null;
    target.llMore = null;
    target.rriCustomerName = null;
    target.rriPhoneNumber = null;
    target.rriIdCardNumber = null;

    // Removing the listeners means a late click cannot call onViewClicked on a fragment whose view
    // fields are now null.
    view2131493162.setOnClickListener(null);
    view2131493162 = null;
    view2131493165.setOnClickListener(null);
    view2131493165 = null;
    view2131492973.setOnClickListener(null);
    view2131492973 = null;
    view2131493076.setOnClickListener(null);
    view2131493076 = null;
    view2131493081.setOnClickListener(null);
    view2131493081 = null;
    view2131493080.setOnClickListener(null);
    view2131493080 = null;
  }
}
