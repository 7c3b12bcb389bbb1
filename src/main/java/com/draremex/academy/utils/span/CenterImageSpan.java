/*
 * Image span that makes a line tall enough for its drawable and draws the drawable vertically
 * centred in that line. getSize reports rect.right as the span's width. When font metrics are
 * requested, getSize also rewrites them so the line spans the drawable's height. draw then places
 * the drawable midway between the line's top and bottom.
 */
package com.draremex.academy.utils.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan
{
    public CenterImageSpan(Context context, int resourceId)
    {
        super(context, resourceId);
    }
    
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm)
    {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        
        if (fm != null)
        {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            
            // With a 40 px drawable and a 20 px font, top is 15 and bottom is 25, so ascent -25 to
            // descent 15 spans 40 px, with the baseline a quarter font height below the image
            // centre.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        
        return rect.right;
    }
    
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint)
    {
        Drawable b = getDrawable();
        canvas.save();
        
        // Centres the image in the line: for a line from 0 to 60 and a drawable 40 tall, the
        // canvas moves down to y 10.
        int imgBottom = (bottom - top - b.getBounds().bottom) / 2 + top;
        
        canvas.translate(x, imgBottom);
        b.draw(canvas);
        canvas.restore();
    }
}
