/*
 * Binds the views of MyClockInActivity's layout to the activity's fields and routes clicks on six
 * of them into the activity's single onViewClicked method. The constructor looks up every view by
 * id. It also keeps the six clickable views in its own fields, so that unbind can later detach
 * their listeners and null every bound field on the target. Both constructors must run on the UI
 * thread after the layout is inflated. unbind may be called only once per instance.
 */
package com.draremex.academy.clockin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.calendar.month.MonthCalendarView;
import com.draremex.academy.clockin.calendar.week.WeekCalendarView;
import com.draremex.academy.clockin.views.CalendarLayout;
import com.draremex.academy.clockin.views.ClockInButtonLayout;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.DrawableCenterTextView;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.custom.CustomListView;

public class MyClockInActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as cleared, which is how
   * a second unbind call is detected.
   */
  private MyClockInActivity target;

  /**
   * These six clickable views are kept only so unbind can remove their click listeners; the target
   * has no fields for dcv_example and dcv_share.
   */
  private View dcvCertificateView;
  private View imvLeftView;
  private View imvRightView;
  private View txtPackUpView;
  private View dcvExampleView;
  private View dcvShareView;

  @UiThread
  public MyClockInActivity_ViewBinding(MyClockInActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    // Butter Knife's findRequiredView throws if any listed id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClockInActivity_ViewBinding(final MyClockInActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_time = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tv_title_time'", TextView.class);
    target.linear_certificate = Utils.findRequiredView(source, R.id.linear_certificate, "field 'linear_certificate'");
    // Reused for each view that gets a click listener: it is looked up once, optionally cast into
    // a target field, stored here and then given its listener.
    View view;
    // The description string names both the field and the method, so a lookup failure reports
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.dcv_certificate, "field 'dcv_certificate' and method 'onViewClicked'");
    target.dcv_certificate = Utils.castView(view, R.id.dcv_certificate, "field 'dcv_certificate'", DrawableCenterTextView.class);
    dcvCertificateView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap does not trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same handler with the clicked view as p0, so the activity
        // has to tell the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    target.tv_people_number = Utils.findRequiredViewAsType(source, R.id.tv_people_number, "field 'tv_people_number'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.tv_clockin_number = Utils.findRequiredViewAsType(source, R.id.tv_clockin_number, "field 'tv_clockin_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
    target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
    imvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtYearMonth = Utils.findRequiredViewAsType(source, R.id.txt_year_month, "field 'txtYearMonth'", BoldTextView.class);
    view = Utils.findRequiredView(source, R.id.imv_right, "field 'imvRight' and method 'onViewClicked'");
    target.imvRight = Utils.castView(view, R.id.imv_right, "field 'imvRight'", ImageView.class);
    imvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clyContainer = Utils.findRequiredViewAsType(source, R.id.cly_container, "field 'clyContainer'", CalendarLayout.class);
    target.monthCalendar = Utils.findRequiredViewAsType(source, R.id.month_calendar, "field 'monthCalendar'", MonthCalendarView.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.week_calendar, "field 'weekCalendar'", WeekCalendarView.class);
    view = Utils.findRequiredView(source, R.id.txt_pack_up, "field 'txtPackUp' and method 'onViewClicked'");
    target.txtPackUp = Utils.castView(view, R.id.txt_pack_up, "field 'txtPackUp'", TextView.class);
    txtPackUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.mTodayDynamic = Utils.findRequiredViewAsType(source, R.id.today_dynamic, "field 'mTodayDynamic'", CustomListView.class);
    target.fl_null_data = Utils.findRequiredView(source, R.id.fl_null_data, "field 'fl_null_data'");
    target.lv_status_container = Utils.findRequiredView(source, R.id.lv_status_container, "field 'lv_status_container'");
    target.clv_status_list = Utils.findRequiredViewAsType(source, R.id.clv_status_list, "field 'clv_status_list'", CustomListView.class);
    target.tv_chance_number = Utils.findRequiredViewAsType(source, R.id.tv_chance_number, "field 'tv_chance_number'", TextView.class);
    target.mClockInButtonLayout = Utils.findRequiredViewAsType(source, R.id.mClockInButtonLayout, "field 'mClockInButtonLayout'", ClockInButtonLayout.class);
    target.mlottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mlottieAnimationView'", LottieAnimationView.class);
    // Click-only bindings: these views are found and given listeners but are never assigned to a
    // field on the target.
    view = Utils.findRequiredView(source, R.id.dcv_example, "method 'onViewClicked'");
    dcvExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dcv_share, "method 'onViewClicked'");
    dcvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClockInActivity target = this.target;
    // Guards against a double unbind, since the second call would find the fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binder no longer references the activity once
    // unbinding starts.
    this.target = null;

    // Nulls every field set in the constructor, so the activity stops referencing its views after
    // unbind.
    target.header = null;
    target.tv_title = null;
    target.tv_title_time = null;
    target.linear_certificate = null;
    target.dcv_certificate = null;
    target.tv_people_number = null;
    target.layoutTitle = null;
    target.tv_clockin_number = null;
    target.imvLeft = null;
    target.txtYearMonth = null;
    target.imvRight = null;
    target.clyContainer = null;
    target.monthCalendar = null;
    target.weekCalendar = null;
    target.txtPackUp = null;
    target.layoutContent = null;
    target.mTodayDynamic = null;
    target.fl_null_data = null;
    target.lv_status_container = null;
    target.clv_status_list = null;
    target.tv_chance_number = null;
    target.mClockInButtonLayout = null;
    target.mlottieAnimationView = null;

    // Each listener captures the target, so it is removed here to keep the views from referencing
    // the activity.
    dcvCertificateView.setOnClickListener(null);
    dcvCertificateView = null;
    imvLeftView.setOnClickListener(null);
    imvLeftView = null;
    imvRightView.setOnClickListener(null);
    imvRightView = null;
    txtPackUpView.setOnClickListener(null);
    txtPackUpView = null;
    dcvExampleView.setOnClickListener(null);
    dcvExampleView = null;
    dcvShareView.setOnClickListener(null);
    dcvShareView = null;
  }
}
