/*
 * Stacks a FirstLabelTextView over a toggle TextView, shown only when the text needs more than
 * MAX_COLLAPSED_LINES lines. updateLines counts the lines with a StaticLayout built from the
 * content's paint and the stored line spacing. It then sets the content's maximum lines and the
 * toggle text from mExpanded. Lines are recounted only in setText and on a toggle tap, so width
 * and spacing should be set before the text.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows at most MAX_COLLAPSED_LINES lines, with a "全文"/"收起" switch below it when it is
 * longer. The line count is worked out from the width given by setTextViewWidthPx. The text may
 * start with a label (setContentFirstLabel), drawn as in FirstLabelTextView.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 6;

    private FirstLabelTextView mContent;
    private TextView mToggle;
    /**
     * Stays 0 until set, and countLines then falls back to the view's own width.
     */
    private float mWidthPx;
    /**
     * Kept alongside the content's own spacing so countLines lays out the text with the spacing it
     * is shown with.
     */
    private float mSpacingAdd;
    private float mSpacingMult = 1f;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mContent = new FirstLabelTextView(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setGravity(Gravity.START);
        mToggle.setTextColor(0xFF4A90E2);
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 9 lines, the first tap shows all 9 with "收起" and the next goes back to 6
                // with "全文".
                mExpanded = !mExpanded;
                updateLines();
            }
        });
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The width the text is laid out in, used to count its lines.
     */
    public void setTextViewWidthPx(float widthPx) {
        mWidthPx = widthPx;
    }

    public void setTextLineSpace(float add, float mult) {
        mSpacingAdd = add;
        mSpacingMult = mult;
        mContent.setLineSpacing(add, mult);
    }

    public void setTextColor(@ColorRes int colorRes) {
        mContent.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setContentFirstLabel(String label) {
        mContent.setLabelText(label);
    }

    public void setFirstLabelMarginEnd(int marginEnd) {
        mContent.setMarginEndValue(marginEnd);
    }

    public void setText(CharSequence text) {
        // New text always starts collapsed.
        mExpanded = false;
        mContent.setText(text);
        updateLines();
    }

    public CharSequence getText() {
        return mContent.getText();
    }

    private int countLines() {
        int width = (int) mWidthPx;
        if (width <= 0) {
            width = getWidth();
        }
        if (width <= 0) {
            // Returning 0 shows the full text with no toggle while no width is known, as before
            // the first layout when no width was set.
            return 0;
        }
        // Uses the content's paint and spacing and the same width, so the count matches what the
        // content view would show.
        StaticLayout layout = new StaticLayout(mContent.getText(), mContent.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, false);
        return layout.getLineCount();
    }

    private void updateLines() {
        if (countLines() > MAX_COLLAPSED_LINES) {
            mToggle.setVisibility(VISIBLE);
            mToggle.setText(mExpanded ? "收起" : "全文");
            mContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : MAX_COLLAPSED_LINES);
        } else {
            mToggle.setVisibility(GONE);
            // Short text gets no line limit, so a limit left over from earlier text cannot cut it.
            mContent.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
