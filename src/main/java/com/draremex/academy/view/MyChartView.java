/*
 * Draws a ring chart in which each item is an arc whose sweep is proportion[i] of 360 degrees,
 * laid over a thin background circle, with a legend to its right of coloured dots, names and
 * counts. onDraw centres a square of side mRadius in the view, rebuilds the paints, then draws the
 * background, the arcs and the legend in that order. start() animates mProgress from 0 to 1, and
 * each frame grows the arcs one after another. labelNames.length drives every loop and indexes
 * proportion, mColor and labelCounts, so those arrays need at least that many entries.
 */
package com.draremex.academy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.NumberUtils;

import com.draremex.academy.R;

public class MyChartView extends View {
    /**
     * Stroke paint for the item arcs; its colour is switched to mColor[i] before each arc.
     */
    private Paint cyclePaint;//圆环画笔
    private Paint backCyclePaint;//背景圆环画笔
    private Paint labelTextPaint, labelCountTextPaint, labelPaint;//字画笔
    private String[] labelNames;//各项名称
    private String[] labelCounts;//各项数量
    private int mColor[];//各项颜色（环和字）
    private float[] proportion;//各项比例
    private int mWidth, mHeight;//View的宽高
    /**
     * Used as the ring's diameter, not its radius: the arc rectangle and the centring in onDraw
     * both take mRadius as the full side length.
     */
    private float mRadius = DimentionUtils.convertDpToPx(160);//圆环直径
    private float pointRadius = DimentionUtils.convertDpToPx(3);//点半径
    private float mStrokeWidth = DimentionUtils.convertDpToPx(6);//圆环宽度
    /**
     * Resources can be read in field initialisers because the View super constructor has already
     * run by then.
     */
    private int labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());//字体大小
    private int labelCountTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());//字体大小
    private int labelsSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());//文字间距
    private int labelCountSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());//数量间距
    private int labelCountSpaceOeSt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());//数量间距(单独有OE和ST的试卷)
    private float textLeftMargin = DimentionUtils.convertDpToPx(30);//字距项圆的距离
    private int labelTextColor = getResources().getColor(R.color.text_gray_color);//字体颜色
    private int labelCountTextColor = getResources().getColor(R.color.text_title_color);//数量颜色
    private int backCycleColor = getResources().getColor(R.color.line_color);//背景颜色
    /**
     * Duration of the arc animation in milliseconds.
     */
    private int ANIM_TIME = 4000;//动画时间
    /**
     * Animation position from 0 to 1, written by start() and read in drawCycle; while it is 0,
     * every arc has zero sweep.
     */
    private float mProgress = 0;//进度
    /**
     * Passed to CommonExam.isOeOrStExamType in drawTextAndLabel; constructors that do not take an
     * exam type leave it at 0.
     */
    private int mExamType;//所在考试的考试类型
    //是否包含主观和客观题
    private boolean mIsContainsSubjective;
    /**
     * With the subjective flag, this decides whether the legend is drawn for OE/ST exam types;
     * both stay false unless the eight-argument constructor sets them.
     */
    private boolean mIsContainsObjective;

    /**
     * Leaves mExamType at 0 and both subjective/objective flags false.
     */
    public MyChartView(Context context, AttributeSet attrs, int defStyleAttr, float[] proportion, String[] labelNames, int[] mColor,String[] labelCounts) {
        super(context, attrs, defStyleAttr);
        this.proportion = proportion;
        this.labelNames = labelNames;
        this.mColor = mColor;
        this.labelCounts = labelCounts;
    }

    public MyChartView(Context context, AttributeSet attrs, float[] proportion, String[] labelNames, int[] mColor,String[] labelCounts) {
        super(context, attrs);
        this.proportion = proportion;
        this.labelNames = labelNames;
        this.mColor = mColor;
        this.labelCounts = labelCounts;
    }

    public MyChartView(Context context, float[] proportion, String[] labelNames, int[] mColor,String[] labelCounts) {
        super(context);
        this.proportion = proportion;
        this.labelNames = labelNames;
        this.mColor = mColor;
        this.labelCounts = labelCounts;
    }

    public MyChartView(Context context, float[] proportion, String[] labelNames, int[] mColor,String[] labelCounts,int examType) {
        // Delegates with both flags false, so for OE/ST exam types the legend is not drawn.
        this(context, proportion, labelNames, mColor, labelCounts,examType, false, false);
    }
    public MyChartView(Context context, float[] proportion, String[] labelNames, int[] mColor, String[] labelCounts,int mExamType, boolean isContainsSubjective, boolean isContainsObjective) {
        super(context);
        this.proportion = proportion;
        this.labelNames = labelNames;
        this.mColor = mColor;
        this.labelCounts = labelCounts;
        this.mExamType=mExamType;
        this.mIsContainsSubjective = isContainsSubjective;
        this.mIsContainsObjective = isContainsObjective;
    }

    /**
     * Stores the size that onDraw needs to centre the chart; until this runs, both values are 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin so the mRadius square sits in the centre; for example, with a width of
        // 600 and mRadius of 480, x shifts by 300 - 240 = 60.
        canvas.translate(mWidth / 2 - mRadius / 2, mHeight / 2 - mRadius / 2);
        // The paint fields are null until this first runs, so it must come before the draw calls;
        // it creates new Paint objects on every frame.
        initPaint();
        drawBackCircle(canvas);
        drawCycle(canvas);
        drawTextAndLabel(canvas);
    }

    private void initPaint() {
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);
        cyclePaint.setStyle(Paint.Style.STROKE);
        cyclePaint.setStrokeWidth(mStrokeWidth);
        cyclePaint.setStrokeCap(Paint.Cap.ROUND);
        cyclePaint.setDither(true);

        backCyclePaint = new Paint();
        backCyclePaint.setAntiAlias(true);
        backCyclePaint.setStyle(Paint.Style.STROKE);
        // Width of 3 raw pixels, not dp, so the background ring stays thin under the dp-sized
        // arcs.
        backCyclePaint.setStrokeWidth(3);
        backCyclePaint.setStrokeCap(Paint.Cap.ROUND);
        backCyclePaint.setDither(true);
        backCyclePaint.setColor(backCycleColor);

        labelTextPaint = new Paint();
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setColor(labelTextColor);
        labelTextPaint.setTextSize(labelTextSize);

        labelCountTextPaint = new Paint();
        labelCountTextPaint.setAntiAlias(true);
        labelCountTextPaint.setColor(labelCountTextColor);
        labelCountTextPaint.setTextSize(labelCountTextSize);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(2);
    }

    //绘制圆旁文字描述
    private void drawTextAndLabel(Canvas canvas) {

        // The legend is drawn for any exam type that is not OE/ST, or for an OE/ST exam that
        // contains both subjective and objective questions.
        if (!CommonExam.isOeOrStExamType(mExamType) || (mIsContainsSubjective && mIsContainsObjective)) {
            int labelSpace = DimentionUtils.convertDpToPx(5);
            // Height of the legend block: n rows of text plus n-1 gaps. For example, 3 rows of 36
            // px with 45 px gaps give 108 + 90 = 198.
            float textTotalHigh = labelCountTextSize * labelNames.length + (labelNames.length - 1) * labelsSpace;
            // Centres the block vertically in the ring square; with mRadius 480 this gives (480 -
            // 198) / 2 = 141.
            float textStartHigh = (mRadius - textTotalHigh) / 2;
            // Baseline of the first row, half a text height below the block top (141 + 18 = 159 in
            // the example); row i is (text size + gap) * i lower.
            float textInitPosY = textStartHigh + labelCountTextSize / 2;
            for (int i = 0; i < labelNames.length; i++) {
                // Estimates the name's width as 12sp per character, so the count is placed that
                // far to the right of the name.
                int textCountWidth = DimentionUtils.convertSpToPx(12) * labelNames[i].length();
                canvas.drawText(labelNames[i], mRadius + textLeftMargin + labelSpace, textInitPosY + (labelCountTextSize + labelsSpace) * i, labelTextPaint);
                canvas.drawText(labelCounts[i], (mRadius + textLeftMargin + labelSpace * 2) + textCountWidth, textInitPosY + (labelCountTextSize + labelsSpace) * i, labelCountTextPaint);
                labelPaint.setColor(mColor[i]);
                // The dot sits at the legend's left edge, raised by its own radius from the
                // baseline so it lines up with the text.
                canvas.drawCircle(mRadius + textLeftMargin, (textInitPosY + (labelCountTextSize + labelsSpace) * i) - pointRadius, pointRadius, labelPaint);
            }
        }
    }

    /**
     * Walks the items from last to first. Each item starts where the items before it end; item 0
     * starts at 0. The -90 below moves the start angle to the top.
     */
    private void drawCycle(Canvas canvas) {
        RectF rectF;
        float initPosition = 0;//初始化起点位置
        for (int i = labelNames.length - 1; i >= 0; --i) {
            cyclePaint.setColor(mColor[i]);
            // Full sweep of this item, before the animation scales it.
            float angle = 360 * proportion[i];//当前项的角度
            initPosition = 0;
            for (int j = 0; j < i; j++) {
                // Start angle is the sum of the sweeps of all lower-index items; for proportions
                // 0.3, 0.5 and 0.2, item 2 starts at 108 + 180 = 288.
                initPosition += 360 * proportion[j];
            }
            // When angle % 3.6 is judged zero by NumberUtils.isFloatZero, the sweep is reduced by
            // 0.001 degrees; for example, 0.25 gives 90, and if that test holds the sweep becomes
            // 89.999.
            angle = NumberUtils.isFloatZero(angle % 3.6F) ? angle - 0.001F : angle;
            float progress;
            // Maps the global progress onto this item's own slice, so the item grows only while
            // mProgress runs through its share. For proportions 0.3, 0.5 and 0.2 at mProgress 0.5:
            // item 0 gives 1.67, item 1 gives (0.5 - 0.3) / 0.5 = 0.4, and item 2 gives -1.5.
            if (i == 0){
                progress = mProgress / proportion[i];
            }else {
                progress = (mProgress - initPosition / 360) / proportion[i];
            }
            // Clamps to 0..1, so finished items stay full and items not yet reached have no sweep;
            // in the example above, item 1 sweeps 180 * 0.4 = 72 degrees.
            if (progress>1){
                progress = 1;
            }else if(progress<0){
                progress = 0;
            }
            rectF = new RectF(0, 0, mRadius, mRadius);
            // Because items are drawn last to first, where round caps overlap, the lower-index arc
            // is painted on top.
            canvas.drawArc(rectF, initPosition - 90, angle *progress, false, cyclePaint);
        }
    }

    private  void drawBackCircle(Canvas canvas){
        // Centred in the same mRadius square as the arcs, so it lies under them.
        canvas.drawCircle(mRadius/2,mRadius/2,mRadius/2,backCyclePaint);
    }
    /**
     * 开始圆环动画
     */
    public void start() {
        // Each call builds a new animator from 0 to 1; every update stores the value in mProgress
        // and requests a redraw.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setDuration(ANIM_TIME);
        valueAnimator.start();
    }
}
