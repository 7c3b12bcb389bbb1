package com.draremex.academy.vod;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Slides the player's bars and the orientation lock in and out: the top bar from the top edge,
 * the bottom bar from the bottom edge, the lock from the left edge. A view counts as showing from
 * the start of its "in" animation until the start of its "out" one.
 */
class AnimationHelper {

    private static final long DURATION_MS = 250;

    private final Map<View, Boolean> mShowing = new WeakHashMap<>();

    void topBarIn(View view) {
        slideIn(view);
    }

    void topBarOut(View view) {
        slideOut(view, 0, -1);
    }

    void bottomBarIn(View view) {
        slideIn(view);
    }

    void bottomBarOut(View view) {
        slideOut(view, 0, 1);
    }

    void orientationLockIn(View view) {
        slideIn(view);
    }

    void orientationLockOut(View view) {
        slideOut(view, -1, 0);
    }

    boolean isViewShowing(View view) {
        Boolean showing = mShowing.get(view);
        return showing == null ? view.getVisibility() == View.VISIBLE : showing;
    }

    void clearAnimation(View... views) {
        for (View view : views) {
            if (view != null) {
                view.animate().cancel();
                view.clearAnimation();
            }
        }
    }

    private void slideIn(View view) {
        mShowing.put(view, true);
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().translationX(0).translationY(0).setDuration(DURATION_MS).withEndAction(null).start();
    }

    /** Moves the view off by its own size in the given direction, then hides it. */
    private void slideOut(final View view, int dirX, int dirY) {
        mShowing.put(view, false);
        view.animate().cancel();
        view.animate().translationX(dirX * view.getWidth()).translationY(dirY * view.getHeight())
                .setDuration(DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                }).start();
    }
}
