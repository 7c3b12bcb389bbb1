/*
 * Draws a square ring with optional centred text. The ring colour shows an enabled or disabled
 * state and switches to the enabled colour while the view is pressed. Attributes set the initial
 * state, sizes and text, but onMeasure recalculates the ring and text sizes from the measured
 * width on every measure pass. One Paint serves both ring and text, so onDraw changes its stroke
 * width for the text and restores it afterwards.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draremex.academy.utils.DimentionUtils;

import com.draremex.academy.R;

public class CircleView extends View {

    private boolean mEnable;

    private String mText;

    /**
     * Set from attributes in init, then overwritten on every onMeasure call.
     */
    private int mInnerRadius;

    private int mStokeWidth;

    private int mTextSize;

    private Paint mBackPaint;

    public CircleView(Context context) {
        super(context);
        init(null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleView);
        mEnable = typedArray.getBoolean(R.styleable.CircleView_enable,false);
        // These attribute-derived sizes apply only until the first measure pass replaces them.
        mInnerRadius = (int) typedArray.getDimension(R.styleable.CircleView_innerRadius, DimentionUtils.convertDpToPx(10));
        mStokeWidth = (int) typedArray.getDimension(R.styleable.CircleView_stokeWidth, DimentionUtils.convertDpToPx(2));
        mTextSize = (int) typedArray.getDimension(R.styleable.CircleView_txtSize, DimentionUtils.convertSpToPx(15));
        // Null when the attribute is absent; onDraw then draws only the ring.
        mText = typedArray.getString(R.styleable.CircleView_text);
        typedArray.recycle();

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStrokeWidth(mStokeWidth);
        mBackPaint.setStyle(Paint.Style.STROKE);
        if (mEnable) {
            mBackPaint.setColor(Color.parseColor("#58B8FF"));
        } else {
            mBackPaint.setColor(Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * Only the colour of the shared paint changes here; the stroke width and text size are
     * untouched.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
        if (mEnable) {
            mBackPaint.setColor(Color.parseColor("#58B8FF"));
        } else {
            mBackPaint.setColor(Color.parseColor("#CCCCCC"));
        }
        invalidate();
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * Does not invalidate, so the new text appears only on the next redraw.
     */
    public void setText(int text) {
        mText = String.valueOf(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is read; the height spec is ignored and the view is made square.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);

        // Integer division: a width of 120 gives a half of 60 and sixths of 10, so inner radius 50
        // and stroke 10. The ring drawn at 50 + 10 / 2 = 55 then reaches exactly the view edge at
        // 60.
        mInnerRadius = size / 2 / 6 * 5;
        mStokeWidth = size / 2 / 6;
        // onDraw strokes the ring with this paint, so its width must follow the new stroke. The
        // text size below scales 15 sp by the inner radius over 10 dp, so a 10 dp inner radius
        // gives 15 sp text.
        mBackPaint.setStrokeWidth(mStokeWidth);
        // 文字大小随内圆半径按比例缩放
        mTextSize = (int) (DimentionUtils.convertSpToPx(15) / (DimentionUtils.convertDpToPx(10) * 1.0f / mInnerRadius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is the centre line of the stroke, so the ring's inner edge lies at
        // mInnerRadius.
        canvas.drawCircle(getWidth() / 2 , getHeight() / 2, mInnerRadius + mStokeWidth /2, mBackPaint);
        if (TextUtils.isEmpty(mText)) {
            return;
        }

        // The paint keeps its STROKE style, so the text is outlined with a hairline instead of the
        // ring width.
        mBackPaint.setStrokeWidth(0);
        mBackPaint.setTextSize(mTextSize);
        Paint.FontMetrics fontMetrics = mBackPaint.getFontMetrics();
        // The x offset centres the text by its measured width. The baseline moves down by half of
        // top plus bottom so that the glyph box is centred vertically.
        canvas.drawText(mText
                , getWidth() / 2 - mBackPaint.measureText(mText) / 2
                , getHeight() / 2 - (fontMetrics.top + fontMetrics.bottom) / 2
                , mBackPaint);
        // Restores the ring width for the next draw.
        mBackPaint.setStrokeWidth(mStokeWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // UP and CANCEL arrive only if the DOWN is consumed. super consumes it only for a
        // clickable or long-clickable view; otherwise the press colour is taken back at once.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press colour is shown even when the view is disabled.
                mBackPaint.setColor(Color.parseColor("#58B8FF"));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // setEnable re-applies the colour for the stored state and invalidates.
                setEnable(mEnable);
                break;
        }
        if (super.onTouchEvent(event)) {
            return true;
        }
        // Reached whenever super does not consume the event, including a DOWN, so the press colour
        // is cleared right away.
        setEnable(mEnable);
        return false;
    }
}
