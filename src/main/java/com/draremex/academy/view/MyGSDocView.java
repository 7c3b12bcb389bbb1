/*
 * Extends GSDocViewGx only to change touch handling: onInterceptTouchEvent always returns true, so
 * this view takes every touch gesture for itself instead of passing it to its children.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gensee.view.GSDocViewGx;

public class MyGSDocView extends GSDocViewGx {
    public MyGSDocView(Context context) {
        super(context);
    }

    public MyGSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGSDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }
}
