/*
 * Adds mMarginEnd pixels to the width the parent span reports, so text after the label starts that
 * much later. The parent span still draws the label itself unchanged.
 */
package com.draremex.academy.view;

import android.graphics.Paint;

/**
 * RoundBackgroundColorSpan that keeps a gap after the label (FirstLabelTextView's text label).
 */
public class VodRoundBackgroundColorSpan extends RoundBackgroundColorSpan {

    private int mMarginEnd;

    public VodRoundBackgroundColorSpan(int bgColor, int textColor, float radius) {
        super(bgColor, textColor, radius);
    }

    public void setMarginEndValue(int marginEnd) {
        mMarginEnd = marginEnd;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + mMarginEnd;
    }
}
