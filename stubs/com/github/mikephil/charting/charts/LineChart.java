// Stand-in for MPAndroidChart's LineChart (PhilJay), which is not served by Maven Central: draws the
// data sets of its LineData as lines with point circles and value texts over a grid, with labels from
// the axes' formatters (X below or above, Y on the left and/or right).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    protected LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The legend and description are handed out to be configured but are never drawn here, unlike
     * the library, which draws both by default.
     */
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mExtraTopOffset;
    /**
     * The touch flag is only stored and read back, since this stub handles no gestures, whereas
     * the library chart drags, zooms and highlights on touch while it is enabled.
     */
    private boolean mTouchEnabled = true;
    private boolean mDrawBorders;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setExtraTopOffset(float offsetDp) {
        mExtraTopOffset = Utils.convertDpToPixel(offsetDp);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) {
            // With no data sets nothing at all is drawn, where the library shows its no-data text
            // instead.
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        // Only the left axis scales and labels the values; the right axis is never drawn, though
        // the library draws it by default and lets data sets depend on it.
        YAxis axis = mAxisLeft;
        // The range runs exactly from the data minimum to the maximum, without the library's
        // default ten-percent space above and below.
        float bottom = axis.isCustomMin() ? axis.getAxisMinimum() : yMin;
        float top = axis.isCustomMax() ? axis.getAxisMaximum() : yMax;
        if (top <= bottom) {
            top = bottom + 1f;
        }
        float left = xMin - mXAxis.getSpaceMin();
        float right = xMax + mXAxis.getSpaceMax();
        if (right <= left) {
            right = left + 1f;
        }
        float textSize = Utils.convertDpToPixel(10f);
        mPaint.setTextSize(textSize);
        float labelWidth = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabels() ? mPaint.measureText(mAxisLeft.label(top)) + textSize : textSize;
        RectF content = mViewPortHandler.getContentRect();
        content.set(labelWidth, mExtraTopOffset + textSize, getWidth() - textSize * 2,
                getHeight() - (mXAxis.isDrawLabels() ? textSize * 2 : textSize));

        if (mDrawBorders) {
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFF000000);
            mPaint.setStrokeWidth(1f);
            canvas.drawRect(content, mPaint);
        }
        // Y grid and labels.
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            // Labels are spaced evenly from bottom to top, not at the rounded intervals the
            // library picks.
            float value = bottom + (top - bottom) * i / (count - 1);
            float y = content.bottom - content.height() * i / (count - 1);
            if (axis.isDrawGridLines()) {
                axis.applyGrid(mPaint);
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
            if (axis.isDrawLabels()) {
                text(axis.getTextColor(), textSize);
                canvas.drawText(axis.label(value), 0, y + textSize / 3, mPaint);
            }
        }
        // X labels, one per granularity step.
        float step = Math.max(mXAxis.getGranularity(), 1e-3f);
        for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
            float px = content.left + content.width() * (x - left) / (right - left);
            if (mXAxis.isDrawGridLines()) {
                mXAxis.applyGrid(mPaint);
                canvas.drawLine(px, content.top, px, content.bottom, mPaint);
            }
            if (mXAxis.isDrawLabels()) {
                text(mXAxis.getTextColor(), textSize);
                String label = mXAxis.label(x);
                float ty = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + textSize * 1.5f : content.top - textSize / 2;
                canvas.drawText(label, px - mPaint.measureText(label) / 2, ty, mPaint);
            }
        }
        // Lines, points and values.
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            Path path = new Path();
            float[][] pts = new float[set.getValues().size()][2];
            for (int i = 0; i < pts.length; i++) {
                Entry e = set.getValues().get(i);
                pts[i][0] = content.left + content.width() * (e.getX() - left) / (right - left);
                pts[i][1] = content.bottom - content.height() * (e.getY() - bottom) / (top - bottom);
                if (i == 0) {
                    path.moveTo(pts[i][0], pts[i][1]);
                } else {
                    path.lineTo(pts[i][0], pts[i][1]);
                }
            }
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < pts.length; i++) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(pts[i][0], pts[i][1], Utils.convertDpToPixel(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(pts[i][0], pts[i][1], Utils.convertDpToPixel(set.getCircleHoleRadius()), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    Entry e = set.getValues().get(i);
                    String value = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler) : String.valueOf(e.getY());
                    text(set.getValueTextColor(), Utils.convertDpToPixel(set.getValueTextSize()));
                    canvas.drawText(value, pts[i][0] - mPaint.measureText(value) / 2,
                            pts[i][1] - Utils.convertDpToPixel(set.getCircleRadius()) - mPaint.getTextSize() / 3, mPaint);
                }
            }
        }
    }

    private void text(int color, float size) {
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setTextSize(size);
    }
}
