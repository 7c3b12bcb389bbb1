/*
 * Draws two white rings that grow from a fixed start radius toward the view's edge and fade as
 * they grow, as a pulse shown while enabled. A main-thread Handler runs a step about every 16 ms
 * that moves both ring phases forward by 0.01 and asks for a redraw. onDraw posts the next step
 * while the wave is on, so the loop keeps going until showWave(false) or detaching removes the
 * pending step.
 */
package com.draremex.academy.vod;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.draremex.academy.utils.DimentionUtils;

public class SonicWaveView extends View {
    /**
     * 1000 / 60 is about 16.67, and the cast makes it 16 ms.
     */
    private static final int FRAME_TIME = (int) (1000 / 60.0f);

    private int strokeWidth = DimentionUtils.convertDpToPx(1);
    private int startRadius = DimentionUtils.convertDpToPx(28);
    private boolean showWave;
    /**
     * The second ring starts half a cycle ahead, so the two rings are spread evenly apart.
     */
    private float progress = 0, secondProgress = 0.5f;
    private float[] progresses = new float[2];
    private Paint paint = new Paint();

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable invalidateAction = new Runnable() {
        @Override
        public void run() {
            // At 0.01 per step a cycle takes 100 steps, about 1.6 s; the modulo wraps the phase
            // back to 0, returning the ring to the start radius.
            progress = (progress + 0.01f) % 1;
            secondProgress = (secondProgress + 0.01f) % 1;
            invalidate();
        }
    };

    public SonicWaveView(Context context) {
        super(context);
    }

    public SonicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SonicWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showWave(boolean show) {
        showWave = show;
        if (show) {
            startInvalidateAction();
        } else {
            stopInvalidateAction();
        }
    }

    private void startInvalidateAction() {
        handler.postDelayed(invalidateAction, FRAME_TIME);
    }

    private void stopInvalidateAction() {
        handler.removeCallbacks(invalidateAction);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        progresses[0] = progress;
        progresses[1] = secondProgress;

        if (showWave) {
            int w = getWidth();
            int h = getHeight();
            int maxRadius = Math.max(w, h) / 2;

            // Distance a ring travels: with a 200 by 120 view, maxRadius is 100, and a stroke of 3
            // px and start radius of 84 px leave 13 px.
            float extra = maxRadius - strokeWidth - startRadius;

            for (int i = 0; i < 2; i++) {

                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);

                paint.setColor(Color.parseColor("#ffffff"));
                paint.setStrokeWidth(strokeWidth);
                // Alpha goes from 255 at phase 0 down toward 0 near phase 1, while the radius
                // grows by phase times extra.
                paint.setAlpha((int) (255 * (1 - progresses[i])));

                float radius = startRadius + progresses[i] * extra;
                canvas.drawCircle(w / 2, h / 2, radius, paint);
            }

            // The next step is posted from drawing, so steps continue only while frames are being
            // drawn with the wave on.
            startInvalidateAction();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending step so the handler stops calling back after the view leaves the
        // window.
        stopInvalidateAction();
    }
}
