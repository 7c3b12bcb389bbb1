/*
 * Draws a non-negative count as one line of text at the left padding, centred vertically. When the
 * count is 0 and a zero text is set, that text is drawn instead. Changes that can alter the text
 * or its size go through refresh so the view is remeasured and redrawn. onMeasure sizes the view
 * to the text plus padding.
 */
package com.draremex.academy.view.CountView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A count (likes, favourites) that the question views raise and lower as the user taps. Shows the
 * zero text instead of 0 when one is set. The text size is in pixels.
 */
public class CountView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private String mZeroText;

    public CountView(Context context) {
        this(context, null);
    }

    public CountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
        // The default size is 12sp converted to pixels.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(int count) {
        // Clamped at 0, so minusCount at 0 keeps 0.
        mCount = Math.max(count, 0);
        refresh();
    }

    public int getCount() {
        return mCount;
    }

    public void addCount() {
        setCount(mCount + 1);
    }

    public void minusCount() {
        setCount(mCount - 1);
    }

    public void setZeroText(String zeroText) {
        mZeroText = zeroText;
        refresh();
    }

    public void setTextSize(float px) {
        mPaint.setTextSize(px);
        refresh();
    }

    public void setTextNormalColor(int color) {
        mPaint.setColor(color);
        // Only the colour changes, not the text width, so a redraw is enough.
        invalidate();
    }

    public String getText() {
        return mCount == 0 && mZeroText != null ? mZeroText : String.valueOf(mCount);
    }

    private void refresh() {
        // The text width can change with the count, so a new layout is requested before redrawing.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int width = (int) Math.ceil(mPaint.measureText(getText())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the text-based size unless the parent's measure spec is exact or
        // smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The ascent is negative, so this puts the middle of the text at the middle of the view:
        // height 40, ascent -12 and descent 3 give a baseline of 24.5, with text from 12.5 to
        // 27.5.
        float y = (getHeight() - fm.descent - fm.ascent) / 2f;
        canvas.drawText(getText(), getPaddingLeft(), y, mPaint);
    }
}
