/*
 * Binds the views of LiveTabFragment's layout to its fields and routes clicks from six of them to
 * the fragment's onViewClicked. The base-class binding runs first, then each view is found by id
 * and cast. The six clickable views are also kept in private fields so unbind() can detach their
 * listeners. unbind() clears the fragment's fields, removes the listeners, and finally lets the
 * base class clear its own; a second call throws.
 */
package com.draremex.academy.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.calendar.layout.CalendarLayout;
import com.draremex.academy.view.calendar.month.MonthCalendarView;
import com.draremex.academy.view.calendar.week.WeekCalendarView;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class LiveTabFragment_ViewBinding extends BaseAppFragment_ViewBinding {
    /**
     * Non-null from construction until unbind(). Its null state marks a spent binding.
     */
    private LiveTabFragment target;

    /**
     * Kept apart from the fragment's fields, which unbind nulls first, so the listeners can still
     * be detached afterwards.
     */
    private View imvLeftView;
    private View imvRightView;
    private View imvDownView;
    private View imvTodayView;
    private View imvFilterView;
    private View txtPackUpView;

    @UiThread
    public LiveTabFragment_ViewBinding(final LiveTabFragment target, View source) {
        // Fills the base fragment's bound fields before this class's own.
        super(target, source);

        this.target = target;

        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
        View view;
        // Looked up as a plain View first because the same reference serves as field value,
        // listener host and stored handle. The description names both the field and the method, so
        // a missing id reports both.
        view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView.
        target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
        imvLeftView = view;
        // All six listeners forward to the single onViewClicked, which must tell them apart by the
        // view passed in. The debouncing base drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtYearMonth = Utils.findRequiredViewAsType(source, R.id.txt_year_month, "field 'txtYearMonth'", BoldTextView.class);
        view = Utils.findRequiredView(source, R.id.imv_right, "field 'imvRight' and method 'onViewClicked'");
        target.imvRight = Utils.castView(view, R.id.imv_right, "field 'imvRight'", ImageView.class);
        imvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_down, "field 'imvDown' and method 'onViewClicked'");
        target.imvDown = Utils.castView(view, R.id.imv_down, "field 'imvDown'", ImageView.class);
        imvDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_today, "field 'imvToday' and method 'onViewClicked'");
        target.imvToday = Utils.castView(view, R.id.imv_today, "field 'imvToday'", ImageView.class);
        imvTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_filter, "field 'imvFilter' and method 'onViewClicked'");
        target.imvFilter = Utils.castView(view, R.id.imv_filter, "field 'imvFilter'", ImageView.class);
        imvFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.monthCalendar = Utils.findRequiredViewAsType(source, R.id.month_calendar, "field 'monthCalendar'", MonthCalendarView.class);
        target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.week_calendar, "field 'weekCalendar'", WeekCalendarView.class);
        view = Utils.findRequiredView(source, R.id.txt_pack_up, "field 'txtPackUp' and method 'onViewClicked'");
        target.txtPackUp = Utils.castView(view, R.id.txt_pack_up, "field 'txtPackUp'", TextView.class);
        txtPackUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain lookups: these views get fields but no click handling.
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.layoutCalendar = Utils.findRequiredViewAsType(source, R.id.layout_calendar, "field 'layoutCalendar'", CalendarLayout.class);
    }

    @Override
    public void unbind() {
        LiveTabFragment target = this.target;
        // A second unbind throws here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitle = null;
        target.imvLeft = null;
        target.txtYearMonth = null;
        target.imvRight = null;
        target.imvDown = null;
        target.imvToday = null;
        target.imvFilter = null;
        target.monthCalendar = null;
        target.weekCalendar = null;
        target.txtPackUp = null;
        target.txtDate = null;
        target.recyclerView = null;
        target.layoutContent = null;
        target.layoutCalendar = null;

        // Listeners are removed through the stored handles because the fragment's fields are
        // already null. This also releases each anonymous listener's reference to the fragment.
        imvLeftView.setOnClickListener(null);
        imvLeftView = null;
        imvRightView.setOnClickListener(null);
        imvRightView = null;
        imvDownView.setOnClickListener(null);
        imvDownView = null;
        imvTodayView.setOnClickListener(null);
        imvTodayView = null;
        imvFilterView.setOnClickListener(null);
        imvFilterView = null;
        txtPackUpView.setOnClickListener(null);
        txtPackUpView = null;

        // Base-class fields are cleared last, after this class's own.
        super.unbind();
    }
}
