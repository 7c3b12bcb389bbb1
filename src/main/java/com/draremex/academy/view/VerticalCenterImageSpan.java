package com.draremex.academy.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image in a line of text, centred on the text and moved down by the given number of pixels
 * (CommonUtils.getSpannableImgString).
 */
public class VerticalCenterImageSpan extends ImageSpan {

    private final int mDescent;

    public VerticalCenterImageSpan(Drawable drawable, int descent) {
        super(drawable);
        mDescent = descent;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2 + mDescent;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
