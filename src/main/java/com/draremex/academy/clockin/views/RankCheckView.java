/*
 * A three-tab selector view. On construction it inflates its layout into itself, looks up three
 * labels and three underline views, and marks the first tab as selected. Each label's click
 * handler calls VdsAgent.onClick first, then restyles all three tabs through manageStatus, and
 * last notifies the optional CheckCallback. manageStatus is the one place that decides which
 * underline is visible and which label gets the highlight colour.
 */
package com.draremex.academy.clockin.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.clockin.R;

public class RankCheckView extends FrameLayout {

    TextView tvDayRank;
    TextView tvWeekRank;
    TextView tvTotalRank;

    View lineDayRank;
    View lineWeekRank;
    View lineTotalRank;

    /**
     * manageStatus acts only on the status codes 1, 2 and 3; any other int falls through the
     * switch and leaves the view unchanged.
     */
    private final int STATUS_CHECKED_DAY = 1;
    private final int STATUS_CHECKED_WEEK = 2;
    private final int STATUS_CHECKED_TOTAL = 3;

    /**
     * Null until setCallback is called. Every click handler checks for null, so clicks before then
     * still switch tabs but notify nobody.
     */
    private CheckCallback mCallback;

    public void setCallback(CheckCallback callback) {
        this.mCallback = callback;
    }

    /**
     * All three constructors end in init(), so the view is fully built, with the day tab selected,
     * whichever constructor the layout system uses.
     */
    public RankCheckView(@NonNull Context context) {
        super(context);
        init();
    }

    public RankCheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankCheckView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as root with attachToRoot true adds the inflated children directly to this
        // FrameLayout. The returned view is then this view itself, so the lookups in initView
        // search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_rank_selector, this, true);
        initView(view);
        // initView must run before this, because the handlers are set on the labels it assigns.
        initListener();
    }

    private void initView(View view) {
        tvDayRank = view.findViewById(R.id.tv_day_rank);
        tvWeekRank = view.findViewById(R.id.tv_week_rank);

        tvTotalRank = view.findViewById(R.id.tv_total_rank);

        lineDayRank = view.findViewById(R.id.line_day);
        lineWeekRank = view.findViewById(R.id.line_week);
        lineTotalRank = view.findViewById(R.id.line_total);
        // The initial style is applied directly without touching the callback, so no selection
        // event fires during construction.
        manageStatus(STATUS_CHECKED_DAY);
    }

    /**
     * Because this is public, calling it again replaces the three click listeners with equivalent
     * new ones.
     */
    public void initListener() {
        tvDayRank.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The tracking call comes before the restyle and the callback, so it runs on every
                // click whatever the callback does.
                VdsAgent.onClick(this, v);
                manageStatus(STATUS_CHECKED_DAY);
                if (mCallback != null) {
                    mCallback.daySelect();
                }
            }
        });

        tvWeekRank.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                manageStatus(STATUS_CHECKED_WEEK);
                if (mCallback != null) {
                    mCallback.weekSelect();
                }
            }
        });

        tvTotalRank.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                manageStatus(STATUS_CHECKED_TOTAL);
                if (mCallback != null) {
                    mCallback.allSelect();
                }
            }
        });
    }

    /**
     * Each case sets all six views, not only the ones that change, so the result depends only on
     * the status passed and not on the previous state. Unselected underlines use INVISIBLE rather
     * than GONE, so they keep their space and the tab layout does not shift.
     */
    private void manageStatus(int status) {
        switch (status) {
            case STATUS_CHECKED_DAY:
                lineDayRank.setVisibility(View.VISIBLE);
                lineWeekRank.setVisibility(View.INVISIBLE);
                lineTotalRank.setVisibility(View.INVISIBLE);
                tvDayRank.setTextColor(getContext().getResources().getColor(R.color.text_rank_select));
                tvWeekRank.setTextColor(getContext().getResources().getColor(R.color.c333333));
                tvTotalRank.setTextColor(getContext().getResources().getColor(R.color.c333333));
                break;
            case STATUS_CHECKED_WEEK:
                lineDayRank.setVisibility(View.INVISIBLE);
                lineWeekRank.setVisibility(View.VISIBLE);
                lineTotalRank.setVisibility(View.INVISIBLE);
                tvDayRank.setTextColor(getContext().getResources().getColor(R.color.c333333));
                tvWeekRank.setTextColor(getContext().getResources().getColor(R.color.text_rank_select));
                tvTotalRank.setTextColor(getContext().getResources().getColor(R.color.c333333));
                break;
            case STATUS_CHECKED_TOTAL:
                lineDayRank.setVisibility(View.INVISIBLE);
                lineWeekRank.setVisibility(View.INVISIBLE);
                lineTotalRank.setVisibility(View.VISIBLE);
                tvDayRank.setTextColor(getContext().getResources().getColor(R.color.c333333));
                tvWeekRank.setTextColor(getContext().getResources().getColor(R.color.c333333));
                tvTotalRank.setTextColor(getContext().getResources().getColor(R.color.text_rank_select));
                break;
        }

    }


    public interface CheckCallback {
        void daySelect();

        void weekSelect();

        void allSelect();
    }


}
