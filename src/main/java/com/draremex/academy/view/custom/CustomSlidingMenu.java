/*
 * Adds nothing to the library's SlidingMenu; its three constructors pass through, so it can be
 * created from code or inflated from XML.
 */
package com.draremex.academy.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The exam screen's root: its content slides over the answer-sheet drawer.
 */
public class CustomSlidingMenu extends SlidingMenu {

    public CustomSlidingMenu(Context context) {
        super(context);
    }

    public CustomSlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
