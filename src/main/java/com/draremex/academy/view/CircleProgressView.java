/*
 * Draws a circular progress indicator: a full background ring with an arc on top that starts at
 * the top and sweeps clockwise in proportion to a progress value. When an AttributeSet is given,
 * the colours come from XML attributes; otherwise the field defaults are used. Both Paints are
 * built once during construction. setProgress and setCircleColor store the new value and
 * invalidate, so onDraw repaints the ring first and then the arc over it.
 */
package com.draremex.academy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.draremex.academy.utils.DimentionUtils;

import com.draremex.academy.R;

public class CircleProgressView extends View {


    private Paint cyclePaint;

    private Paint backCyclePaint;

    /**
     * 画笔宽度
     */
    private float mStrokeWidth = DimentionUtils.convertDpToPx(2,getContext());

    /**
     * Default for the one-argument constructor; init replaces it with the attribute value when the
     * attribute is set.
     */
    private int backCycleColor = getResources().getColor(R.color.list_background_color);

    private int circleColor = getResources().getColor(R.color.text_blue_color);

    public CircleProgressView(Context context) {
        super(context);
        // Reads no attributes, so the colours stay at the defaults from the field initialisers.
        initPaint();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }



    /**
     * Fraction of a full turn, read only in drawCycle: 0.25 sweeps 90 degrees and 1 closes the
     * ring. It is stored as given.
     */
    float progress;
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        // The paint must be updated as well, because onDraw takes the colour from cyclePaint, not
        // from this field.
        cyclePaint.setColor(circleColor);
        invalidate();
    }

    /**
     * 初始化构造方法
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        backCycleColor = typedArray.getColor(R.styleable.CircleProgressView_backCircleColor,getResources().getColor(R.color.list_background_color));
        circleColor = typedArray.getColor(R.styleable.CircleProgressView_progressCircleColor,getResources().getColor(R.color.text_blue_color));
        typedArray.recycle();
        // Runs after the colours are read so that the new paints pick up the attribute values.
        initPaint();
    }

    /**
     * 尺寸改变回调
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 绘制回调
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the arc is drawn after the ring so that it is painted over it.
        drawBackCircle(canvas);
        drawCycle(canvas);
    }

    /**
     * 绘制圆环
     */
    private void drawBackCircle(Canvas canvas) {
        int centerX = getWidth();
        int centerY = getHeight();
        // The centre uses the integer halves of width and height. The radius is half the width
        // minus one stroke width: a 100 px wide view with a 6 px stroke gives radius 44, so the
        // ring spans 41 to 47 px from the centre.
        canvas.drawCircle(centerX / 2, centerY / 2, centerX / 2 - mStrokeWidth, backCyclePaint);
    }

    /**
     * 绘制圆环
     */
    private void drawCycle(Canvas canvas) {
        // For example, 0.5 gives 180 degrees, a half ring.
        float sweepAngle = progress * 360;
        // Each side is inset by two half strokes, one full stroke width, so in a square view the
        // arc follows the same radius as the background ring.
        RectF rectF = new RectF(mStrokeWidth / 2 + mStrokeWidth / 2, mStrokeWidth / 2 + mStrokeWidth / 2,
                                this.getWidth() - mStrokeWidth / 2 - mStrokeWidth / 2, this.getHeight() - mStrokeWidth / 2 - mStrokeWidth / 2);
        // -90 degrees is the top of the oval and a positive sweep runs clockwise. With useCenter
        // false only the arc is stroked, not a wedge to the centre.
        canvas.drawArc(rectF, -90, sweepAngle, false,cyclePaint);
    }

    /**
     * 初始化画笔工具
     */
    private void initPaint() {
        //顺时针转动的圈
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);//抗锯齿
        cyclePaint.setStyle(Paint.Style.STROKE);//设置空心
        cyclePaint.setStrokeWidth(mStrokeWidth);//画笔宽度
        cyclePaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角
        cyclePaint.setDither(true);//设置抗抖动
        cyclePaint.setColor(circleColor);

        //背景圈
        backCyclePaint = new Paint();
        backCyclePaint.setAntiAlias(true);//抗锯齿
        backCyclePaint.setStyle(Paint.Style.STROKE);//设置空心
        backCyclePaint.setStrokeWidth(mStrokeWidth);//画笔宽度
        backCyclePaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角
        backCyclePaint.setDither(true);//设置抗抖动
        backCyclePaint.setColor(backCycleColor);
    }
}
