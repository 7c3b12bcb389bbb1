/*
 * Draws a round submit button ringed by a countdown arc, and runs the countdown itself on a
 * background timer. setTime resets the count and starts a one-second Timer task that decrements
 * countTime, requests a redraw with postInvalidate and notifies the listener when the count
 * reaches the offset and again after it is at zero. onDraw reads countTime and status on every
 * frame: the arc length follows getProcess, the button fill and label follow status, and the
 * remaining time is printed above the ring. Radii come from onMeasure, so drawing relies on a
 * measure pass first; release stops the timer.
 */
package com.draremex.academy.view.AnswerCard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

import com.draremex.academy.R;

public class CircleCountDownButton extends View {

    private int mWidth;
    /**
     * Inset from the view edge to the ring; circleRadius is half the width minus this.
     */
    private int circleStrokeWidth = DimentionUtils.convertDpToPx(2);
    /**
     * Gap between the ring and the inner button, subtracted again in onMeasure to get
     * buttonRadius.
     */
    private float circleSpaceWidth = DimentionUtils.convertDpToPx(2);
    private float ovalBorderWidth = DimentionUtils.convertDpToPx(0.5f);

    private float circleRadius;
    private float buttonRadius;
    /**
     * Filled by the attribute-taking constructors and consumed once by initAttrs; stays null for
     * the one-argument constructor, so the color fields keep their default 0 and text sizes keep
     * the Paint defaults.
     */
    TypedArray typedArray;

    Paint ovalPaint;
    Paint circlePaint;
    Paint circleBackGroundPaint;
    Paint textPaint;
    Paint countTextPaint;
    Paint ovalBorderPaint;

    private int ovalColor;
    private int ovalBorderColor;
    private int ovalSelectedColor;
    private int circleColor;
    private int circleBackGroundcolor;
    private int textColor;
    private int textSelectedColor;

    /**
     * baseTime is the total passed to setTime; countTime is the ticks still left, decremented on
     * the timer thread and read by onDraw.
     */
    private int baseTime;
    int countTime;
    Timer timer;
    OnCountDonwListener onCountDonwListener;
    Status status = Status.NORMAL;

    /**
     * SELECTED fills the button with the answer color and a shadow; NORMAL and COUNTING draw the
     * plain fill with a border, and COUNTING swaps the label.
     */
    enum Status{NORMAL,SELECTED,COUNTING}

    public CircleCountDownButton(Context context) {
        super(context);
        init();
    }

    public CircleCountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleCountDownButton);
        init();
    }

    public CircleCountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleCountDownButton);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleCountDownButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleCountDownButton);
        init();
    }

    public void setOnCountDonwListener(OnCountDonwListener onCountDonwListener) {
        this.onCountDonwListener = onCountDonwListener;
    }

    /**
     * Fraction of time remaining, 1 right after setTime and 0 at the end; e.g. 30 left of 60 gives
     * 0.5, which onDraw turns into a 135-degree arc.
     */
    public float getProcess() {
        return (float)countTime / (float)baseTime;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * invalidate redraws with the new fill and label; being invalidate rather than postInvalidate,
     * this belongs on the UI thread.
     */
    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        // Example: if the dp values convert to 2, 2 and 0.5 px, a 100 px wide view gives
        // circleRadius 48 and buttonRadius 45.5.
        circleRadius = (mWidth / 2f - circleStrokeWidth);
        buttonRadius = circleRadius - circleSpaceWidth - ovalBorderWidth;
    }

    /**
     * Restarts the countdown at time ticks, one per second, after cancelling any earlier timer so
     * it stops decrementing the shared counter. The first tick runs at delay 0, so the count drops
     * by one immediately. When a decrement lands exactly on offset, OnOffsetUp fires; the tick
     * after the count reaches zero fires OnTimeUp and cancels this timer. The task cancels the
     * captured currentTimer, not the field, so it stops its own timer even if the field has been
     * replaced or cleared.
     */
    public void setTime(int time, final int offset) {

        countTime = time;
        baseTime = time;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        final Timer currentTimer = new Timer();
        timer = currentTimer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countTime > 0) {
                    --countTime;
                    postInvalidate();
                    if (countTime == offset) {
                        // Listener callbacks run on the timer thread, not the UI thread.
                        if (onCountDonwListener != null)
                            onCountDonwListener.OnOffsetUp();
                    }
                } else {
                    if (onCountDonwListener != null) {
                        onCountDonwListener.OnTimeUp();
                        Ln.e(" onCountDonwListener.OnTimeUp()");
                    }
                    currentTimer.cancel();
                }

            }
        },0,1000);

    }

    /**
     * Paints must exist before initAttrs, which sets text size and color on them.
     */
    private void init(){
        setPaint();
        initAttrs();
    }


    /**
     * Only style and stroke width are fixed here; ring, button and label colors are applied in
     * onDraw from the fields read by initAttrs.
     */
    private void setPaint() {
        ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setDither(true);
        ovalPaint.setStyle(Paint.Style.FILL);
        ovalBorderPaint = new Paint();
        ovalBorderPaint.setAntiAlias(true);
        ovalBorderPaint.setDither(true);
        ovalBorderPaint.setStyle(Paint.Style.STROKE);
        ovalBorderPaint.setStrokeWidth(ovalBorderWidth);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(DimentionUtils.convertDpToPx(2));
        circleBackGroundPaint = new Paint();
        circleBackGroundPaint.setAntiAlias(true);
        circleBackGroundPaint.setDither(true);
        circleBackGroundPaint.setStyle(Paint.Style.STROKE);
        circleBackGroundPaint.setStrokeWidth(DimentionUtils.convertDpToPx(2));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        countTextPaint = new Paint();
        countTextPaint.setAntiAlias(true);
        countTextPaint.setDither(true);
    }

    /**
     * Missing attributes fall back to app color resources and 13sp/12sp text sizes; recycle
     * releases the TypedArray, so this may run only once per instance.
     */
    private void initAttrs() {
        if (typedArray != null) {

            ovalColor = typedArray.getColor(R.styleable.CircleCountDownButton_buttonColor, getResources().getColor(R.color.white));
            ovalBorderColor = typedArray.getColor(R.styleable.CircleCountDownButton_buttonBorderColor, getResources().getColor(R.color.line_color));
            ovalSelectedColor = typedArray.getColor(R.styleable.CircleCountDownButton_buttonAnswerColor, getResources().getColor(R.color.text_blue_color));
            circleColor = typedArray.getColor(R.styleable.CircleCountDownButton_circleColor, getResources().getColor(R.color.text_blue_color));
            circleBackGroundcolor = typedArray.getColor(R.styleable.CircleCountDownButton_circleBackGroundColor, getResources().getColor(R.color.blueFade));
            textColor = typedArray.getColor(R.styleable.CircleCountDownButton_textColor, getResources().getColor(R.color.grayFontColor2));
            textSelectedColor = typedArray.getColor(R.styleable.CircleCountDownButton_textSelectColor, getResources().getColor(R.color.white));

            textPaint.setTextSize(typedArray.getDimension(R.styleable.CircleCountDownButton_textSize, DimentionUtils.convertSpToPx(13)));
            countTextPaint.setColor(typedArray.getColor(R.styleable.CircleCountDownButton_countTextColor, getResources().getColor(R.color.text_blue_color)));
            countTextPaint.setTextSize(typedArray.getDimension(R.styleable.CircleCountDownButton_countTextSize, DimentionUtils.convertSpToPx(12)));
            typedArray.recycle();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both arcs share this box: a square of side 2*circleRadius, inset by the stroke width and
        // pushed down by the count text size to leave a strip for the time text above.
        RectF circleBackGroundRectF = new RectF();
        circleBackGroundRectF.left = circleStrokeWidth;
        circleBackGroundRectF.top = circleStrokeWidth + countTextPaint.getTextSize();
        circleBackGroundRectF.right = circleBackGroundRectF.left + circleRadius * 2f;
        circleBackGroundRectF.bottom = circleBackGroundRectF.top + circleRadius * 2f;

        circleBackGroundPaint.setColor(circleBackGroundcolor);
        // Angles run clockwise from three o'clock, so the track starts at upper right (-45),
        // sweeps 270 degrees and ends at upper left (-135), leaving a 90-degree gap at the top.
        canvas.drawArc(circleBackGroundRectF,-45, 270, false, circleBackGroundPaint);

        RectF circleRectF = new RectF();
        circleRectF.left = circleStrokeWidth;
        circleRectF.top = circleStrokeWidth + countTextPaint.getTextSize();
        circleRectF.right = circleRectF.left + circleRadius * 2f;
        circleRectF.bottom = circleRectF.top + circleRadius * 2f;

        circlePaint.setColor(circleColor);
        // The progress arc starts at the track's left end (-135) and sweeps counterclockwise by
        // process*270; a full count covers the whole track, and e.g. 0.5 reaches the bottom.
        canvas.drawArc(circleRectF,-135,getProcess() * -270,false, circlePaint);

        RectF ovalRectF = new RectF();
        // Insetting by the gap plus border width matches buttonRadius from onMeasure, so the
        // button sits concentric inside the ring.
        ovalRectF.left = circleRectF.left + circleSpaceWidth + ovalBorderWidth;
        ovalRectF.top = circleRectF.top + circleSpaceWidth + ovalBorderWidth;
        ovalRectF.right = ovalRectF.left + buttonRadius * 2f;
        ovalRectF.bottom = ovalRectF.top + buttonRadius * 2f;
        if (status == Status.SELECTED) {
            ovalPaint.setColor(ovalSelectedColor);
            ovalPaint.setShadowLayer(5f, 0f, 2f, ovalSelectedColor);
        } else {
            ovalPaint.setColor(ovalColor);
            // The shadow is cleared here because the same paint is reused across frames and a
            // SELECTED frame may have set it.
            ovalPaint.setShadowLayer(0f, 0f, 0f, 0);
        }


        canvas.drawOval(ovalRectF,ovalPaint);
        ovalBorderPaint.setColor(ovalBorderColor);
        // The border ring is drawn only for NORMAL and COUNTING.
        if (status != Status.SELECTED) {
            canvas.drawCircle(ovalRectF.centerX(), ovalRectF.centerY(), buttonRadius, ovalBorderPaint);
        }

        String text = "提交";
        // Label color is the selected text color only for SELECTED; COUNTING changes the text but
        // keeps the normal color.
        switch (status) {
            case NORMAL:
                text = "提交";
                textPaint.setColor(textColor);
                break;
            case SELECTED:
                text = "提交";
                textPaint.setColor(textSelectedColor);
                break;
            case COUNTING:
                text = "统计中";
                textPaint.setColor(textColor);
                break;
        }


        float textWidth =  textPaint.measureText(text);
        // Baseline at centerY plus half the text size places the label near the vertical center of
        // the button.
        canvas.drawText(text, ovalRectF.centerX() - textWidth / 2f, ovalRectF.centerY() + textPaint.getTextSize()/2f , textPaint);

        String countText = TimeUtils.getTime(countTime);
        float countTextWidth = countTextPaint.measureText(countText);

        // descent minus ascent is the full text height, so the baseline puts the count text at the
        // top, inside the strip reserved by offsetting the ring.
        float y = countTextPaint.descent() - countTextPaint.ascent() ;
        canvas.drawText(countText, ovalRectF.centerX() - countTextWidth / 2f, y , countTextPaint);


    }

    public int getCountTime() {
        return countTime;
    }

    /**
     * Only sets the count: no redraw is requested and baseTime is kept, so getProcess still
     * divides by the old total.
     */
    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    /**
     * Stops the countdown without firing OnTimeUp.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnCountDonwListener {
        void OnTimeUp();
        void OnOffsetUp();
    }
}
