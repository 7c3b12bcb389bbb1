/*
 * Keeps the left, top and right system-window insets from reaching LinearLayout's own handling.
 * Both inset callbacks store those three values in slots 0 to 2 of mInsets and pass on only the
 * bottom inset.
 */
package com.draremex.academy.view.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

    /**
     * Slots 0 to 2 hold the left, top and right insets; slot 3 is not written here.
     */
    private int[] mInsets = new int[4];

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= 19) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            // Below API 19 the rect passes unchanged; from 19 on, the caller's rect itself is
            // modified.
            insets.top = insets.left = insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= 20) {
            mInsets[0] = insets.getSystemWindowInsetLeft();
            mInsets[1] = insets.getSystemWindowInsetTop();
            mInsets[2] = insets.getSystemWindowInsetRight();
            // Only the bottom inset survives, e.g. left 0, top 60, right 0, bottom 96 becomes 0,
            // 0, 0, 96.
            insets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
            return super.onApplyWindowInsets(insets);
        }
        return insets;
    }
}
