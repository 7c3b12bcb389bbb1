/*
 * List view that caps its own height. The cap comes from the maxListHeight attribute in pixels,
 * defaults to the max_chat_list_height dimension, and can be changed at runtime. onMeasure then
 * replaces the parent's height spec with an AT_MOST spec at that cap.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.draremex.academy.R;

public class MaxHeightListView extends ListView {
    private int maxListViewHeight;
    public int getListViewHeight() {
        return maxListViewHeight;
    }
    public void setListViewHeight(int h) {
        maxListViewHeight = h;
    }

    public MaxHeightListView(Context context) {
        this(context, null);
    }

    public MaxHeightListView(Context context, AttributeSet attr) {
        // Passes the platform list style, so lists created in code and in XML get the same default
        // look.
        this(context, attr, android.R.attr.listViewStyle);
    }

    public MaxHeightListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.MaxHeightListView);
        if (typedArray != null) {
            try {
                maxListViewHeight = (int) typedArray.getDimension(R.styleable.MaxHeightListView_maxListHeight,
                        getResources().getDimension(R.dimen.max_chat_list_height));
            } finally {
                // Recycled in finally, so a failed dimension read still releases the array.
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int offsetHeight = heightMeasureSpec;
        // A value of -1 or less disables the cap, and the parent's spec passes through unchanged.
        // Example: with a 300px cap, rows needing 500px measure as 300px, and rows needing 120px
        // measure as 120px.
        if (maxListViewHeight > -1) {
            offsetHeight = MeasureSpec.makeMeasureSpec(maxListViewHeight,
                    MeasureSpec.AT_MOST);
        }
        // The replaced spec ignores the parent's own limit, so the cap applies whether the parent
        // offers more room or less.
        super.onMeasure(widthMeasureSpec, offsetHeight);
    }
}
