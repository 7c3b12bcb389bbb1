// Stand-in for jfeinstein's SlidingMenu, which is not served by Maven Central: a frame whose own
// children are the content and whose menu view (setMenu) is shown over it from the left or right
// edge (mode 0 or 1) at the behind width; toggle opens or closes it and tells the listeners.
// Dragging the menu open by touch is not offered.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private View mMenu;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean mSlidingEnabled = true;
    private boolean mMenuShowing;
    private OnOpenedListener mOpenedListener;
    private OnClosedListener mClosedListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        if (menu.getParent() != null) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
        addView(menu, menuParams());
        menu.setVisibility(mMenuShowing ? VISIBLE : GONE);
    }

    private LayoutParams menuParams() {
        return new LayoutParams(mBehindWidth, ViewGroup.LayoutParams.MATCH_PARENT,
                mMode == RIGHT ? Gravity.END : Gravity.START);
    }

    public void setMode(int mode) {
        mMode = mode;
        if (mMenu != null) {
            mMenu.setLayoutParams(menuParams());
        }
    }

    public int getMode() {
        return mMode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return mTouchModeAbove;
    }

    public void setBehindWidth(int width) {
        mBehindWidth = width;
        if (mMenu != null) {
            mMenu.setLayoutParams(menuParams());
        }
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return mSlidingEnabled;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mClosedListener = listener;
    }

    /** Opens the menu when it is closed and closes it when it is open. */
    public void toggle() {
        if (mMenu == null) {
            return;
        }
        mMenuShowing = !mMenuShowing;
        mMenu.setVisibility(mMenuShowing ? VISIBLE : GONE);
        if (mMenuShowing) {
            mMenu.bringToFront();
            if (mOpenedListener != null) {
                mOpenedListener.onOpened();
            }
        } else if (mClosedListener != null) {
            mClosedListener.onClosed();
        }
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
