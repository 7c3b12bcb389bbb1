/*
 * Two overrides must agree. getSize reserves the image width plus both margins and reshapes the
 * line metrics around the text's centre. draw places the image at that same centre, shifted right
 * by the left margin, so the end margin stays as empty space after it.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image in a line of text, centred on the text's height, with optional margins left and right
 * (marks after course names, labels before titles, emoji).
 */
public class VerticalImageSpan extends ImageSpan {

    private int mMarginLeft;
    private int mMarginEnd;

    public VerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public void setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
    }

    public void setMarginEndPx(int marginEnd) {
        mMarginEnd = marginEnd;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // Text centre relative to the baseline. With ascent -28 and descent 8 the height is 36
            // and the centre is -10, so a 40px image gets ascent -30 and descent 10.
            int centerY = fmPaint.ascent + fontHeight / 2;
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // rect.right stands in for the width, which matches only while the bounds start at x 0.
        return mMarginLeft + rect.right + mMarginEnd;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // The same centre as in getSize, measured from the baseline y. With y at 100 and the
        // metrics above it comes to 100 + 8 - 18 = 90.
        int centerY = y + fmPaint.descent - fontHeight / 2;
        int transY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x + mMarginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
