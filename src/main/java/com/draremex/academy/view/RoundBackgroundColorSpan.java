/*
 * Replaces the spanned text with a rounded rectangle in bgColor and draws the text over it in
 * textColor; the radius also sets the horizontal padding.
 */
package com.draremex.academy.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text in its own colour on a rounded background (e.g. the "3考季" tag before a
 * download name).
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final float radius;

    public RoundBackgroundColorSpan(int bgColor, int textColor, float radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves the text width plus 4 radii: text 40 wide with radius 4 takes 56 pixels.
        return (int) (paint.measureText(text, start, end) + radius * 4);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(bgColor);
        // The background is 3 radii wider than the text, and the text starts 1.5 radii in, giving
        // equal inner margins and one radius of gap after: in the example the background is 52
        // wide and the text runs from 6 to 46.
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end) + radius * 3, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius * 1.5F, y, paint);
        // The paint is shared with the surrounding text, so its colour is restored.
        paint.setColor(oldColor);
    }
}
