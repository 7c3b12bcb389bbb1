/*
 * Turns AppBarLayout scrolling on or off by swapping the CoordinatorLayout behavior in its layout
 * params. The disabled behavior refuses nested scrolls and dragging, and enabling installs a fresh
 * default behavior.
 */
package com.draremex.academy.utils;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class LayoutUtils {

    public static void enableAppbarScroll(AppBarLayout appbarLayout, boolean enable) {
        if (appbarLayout != null) {
            // The cast requires the app bar's direct parent to be a CoordinatorLayout; a null app
            // bar is ignored.
            CoordinatorLayout.LayoutParams appbarLayoutParams = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();

            if (!enable) {
                AppBarLayout.Behavior appBarLayoutBehaviour = new AppBarLayout.Behavior() {
                    @Override
                    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
                        // Refusing every nested scroll means scrolling content never moves the
                        // bar, and the empty pre-scroll and scroll overrides consume nothing.
                        return false;
                    }

                    @Override
                    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

                    }

                    @Override
                    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

                    }
                };

                // Content scrolling is handled above; this callback also stops the user dragging
                // the bar itself.
                appBarLayoutBehaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });

                appbarLayoutParams.setBehavior(appBarLayoutBehaviour);
            } else {
                AppBarLayout.Behavior appBarLayoutBehaviour = new AppBarLayout.Behavior();
                appbarLayoutParams.setBehavior(appBarLayoutBehaviour);
            }
        }
    }
}
