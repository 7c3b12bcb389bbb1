/*
 * Draws the image through a circular clip centred in the view, then strokes an optional ring on
 * top. onDraw rebuilds the clip path on every draw from the current size, so the circle follows
 * any resize; the setters only store a value and invalidate.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to the largest circle that fits its bounds (avatars), with an optional ring
 * around it.
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width of the ring in pixels; 0 draws none.
     */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mClipPath.reset();
        // The radius is half the shorter side, so a 100x80 view gets a circle of radius 40 that
        // touches the top and bottom.
        mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // Only the image is drawn inside the saved clip, so the ring drawn afterwards is not cut
        // by it.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke straddles its path, so the radius shrinks by half the width to keep the
            // ring inside the circle: at 100x80 with width 4 the radius is 38 and the stroke spans
            // 36 to 40.
            canvas.drawCircle(width / 2f, height / 2f, (Math.min(width, height) - mBorderWidth) / 2f, mBorderPaint);
        }
    }
}
