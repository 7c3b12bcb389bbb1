/*
 * Provides a ViewPager meant to sit inside another horizontally scrolling parent. It enables
 * nested scrolling. Once a drag moves far enough sideways, it stops the parent from intercepting
 * the rest of the gesture, so this pager keeps it. Every event still reaches ViewPager's own
 * handling for the actual paging.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.draremex.academy.utils.Ln;

/**
 * viewPager嵌套viewPager问题
 */
public class FixViewPager extends ViewPager{


    public FixViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public FixViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // API 21 and later have the View method; older versions go through ViewCompat.
        if (Build.VERSION.SDK_INT >= 21) {
            setNestedScrollingEnabled(true);
        } else {
            ViewCompat.setNestedScrollingEnabled(this, true);
        }
    }

    private float startX;//手指点击的时候的X
    private float dx;//移动的距离
    private float endX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                endX = event.getX();
                Ln.e("startX = " + startX + "          endX = " + endX);
                dx = endX - startX;
                // The threshold is 20 raw pixels from the down point, not dp. A down at 100 with a
                // move to 125 gives dx 25 and locks out the parent. A move to 115 gives 15 and
                // leaves the parent free to intercept.
                if (Math.abs(dx) > 20) { //移动超过一定距离，拦截父容器事件处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:

                break;
        }

        return super.onTouchEvent(event);
    }

}
