package com.draremex.academy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Added view (not of the first commit): a label stacked in one parent with other StackedLabels, as
 * activity_exam_report stacks the label each report screen binds. The one the code last gives a text
 * shows and the others hide, so one label shows at a time.
 */
public class StackedLabel extends TextView {

    public StackedLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (getParent() instanceof ViewGroup) { // not while inflating, before it is added
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof StackedLabel) {
                    child.setVisibility(child == this ? VISIBLE : GONE);
                }
            }
        }
    }
}
