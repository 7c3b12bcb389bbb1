/*
 * Wraps one bitmap as a Drawable that stretches it over whatever bounds it is given; alpha and
 * colour filter changes go through a single Paint, and each change asks for a redraw.
 */
package com.draremex.app.lx.lxnew;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Background of a lesson card: the bitmap stretched over the whole bounds. A null bitmap draws
 * nothing.
 */
public class BgDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BgDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // A null source rect takes the whole bitmap, which is scaled to the bounds without
            // keeping its aspect ratio: a 200x100 bitmap in 400x400 bounds is stretched twice
            // across and four times down.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Returning -1 reports no intrinsic size, so a drawable without a bitmap takes whatever
        // size its view gives it.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the bitmap or alpha, so a view never treats it as
        // covering what lies beneath.
        return PixelFormat.TRANSLUCENT;
    }
}
