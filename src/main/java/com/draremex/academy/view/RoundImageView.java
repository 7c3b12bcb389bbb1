/*
 * Clips the image to a rounded rectangle by drawing it through a path that is rebuilt on every
 * draw from the view's current size, so the corners follow any resize. The radius starts at 4dp,
 * and setRadius replaces it with a pixel value and redraws.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a rectangle with rounded corners (course covers).
 */
public class RoundImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp turned into pixels; at density 2 this gives an 8px radius.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Corner radius in pixels.
     */
    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without the reset, each draw would add another rounded rectangle to the same path.
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The save and restoreToCount pair keeps the clip to the image drawing, so anything drawn
        // on the canvas after this view is not clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
