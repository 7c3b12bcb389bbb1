package com.draremex.academy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a soft shadow under its content (cards of the live tab, the playlist and
 * the category choice). setShadowParams changes it; a radius of 0 draws none.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mAlpha = 40;
    private float mRadius;
    private float mDy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mDy = mRadius / 2;
        mShadowPaint.setColor(Color.WHITE);
    }

    /**
     * @param alpha  strength (0-255); the shadow is black at a quarter of it
     * @param radius blur radius in pixels, 0 for no shadow
     * @param dy     downward offset in pixels
     */
    public void setShadowParams(int alpha, float radius, float dy) {
        mAlpha = alpha;
        mRadius = radius;
        mDy = dy;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadius > 0) {
            mShadowPaint.setShadowLayer(mRadius, 0, mDy, Color.argb(mAlpha / 4, 0, 0, 0));
            mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            canvas.drawRect(mRect, mShadowPaint);
        }
        super.onDraw(canvas);
    }
}
