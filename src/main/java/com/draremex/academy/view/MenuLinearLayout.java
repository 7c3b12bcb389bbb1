/*
 * Layout that stops its ancestors from taking over touch gestures that start inside it. The one
 * exception is when a linked ViewPager is on its last page and the finger moves left. It keeps the
 * previous event's x position to find each move's horizontal direction. setViewpager must be
 * called for the last-page release to happen.
 */
package com.draremex.academy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MenuLinearLayout extends LinearLayout {

    private int mLastX;
    private int mLastY;
    private ViewPager vp;

    public MenuLinearLayout(Context context) {
        super(context);
    }

    public MenuLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MenuLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int deltaX = 0;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null){
                    // A down event asks the whole ancestor chain not to intercept, so the gesture
                    // stays with this layout and its children.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Difference from the previous event. Example: x moving from 200 to 180 gives -20,
                // a leftward swipe.
                deltaX = x - mLastX;
                // Without a pager or an adapter, the event is passed on with no change to
                // interception.
                if (vp == null || vp.getAdapter() == null){
                    return super.dispatchTouchEvent(ev);
                }else{
                    // Example: with 3 pages, item 2 showing and deltaX of -20, the parent may
                    // intercept again, so it can take the swipe past the last page.
                    if (vp.getCurrentItem() + 1 == vp.getAdapter().getCount() && deltaX < 0){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }

        mLastX = x;
        mLastY = y;

        return super.dispatchTouchEvent(ev);
    }

    public void setViewpager(ViewPager vp){
        this.vp = vp;
    }
}
