/*
 * Extends the app bar's coordinator behavior so that a finger press on the app bar halts any fling
 * still running in the pager's lists. On ACTION_DOWN, both the intercept and the touch callbacks
 * call stopScroll before handing the event to the default AppBarLayout.Behavior handling, which is
 * otherwise unchanged.
 */
package com.draremex.academy.discover;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.draremex.academy.R;

public class SmartFlingBehavior extends AppBarLayout.Behavior {

    public SmartFlingBehavior() {
        super();
    }

    public SmartFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopScroll(parent);
        }
        Log.e("Nested ", "SmartFlingBehavior onInterceptTouchEvent ");
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        Log.e("Nested ", "SmartFlingBehavior onTouchEvent");
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopScroll(parent);
        }
        return super.onTouchEvent(parent, child, ev);
    }

    /**
     * Looks up the view_pager ViewPager in the coordinator and, for each page it currently holds
     * as a child, finds a list_view RecyclerView and stops its scrolling; pages without that list,
     * or a missing pager, are skipped.
     */
    private void stopScroll(CoordinatorLayout coordinatorLayout) {
        ViewPager view_pager = (ViewPager) coordinatorLayout.findViewById(R.id.view_pager);
        if (view_pager != null) {
            for (int i = 0; i < view_pager.getChildCount(); i++) {
                View childAt = view_pager.getChildAt(i);
                if (childAt != null) {
                    RecyclerView list_view = (RecyclerView) childAt.findViewById(R.id.list_view);
                    if (list_view != null) {
                        list_view.stopScroll();
                    }
                }
            }
        }
    }
}
