/*
 * A LineChart that sets its own measured size: the width is the larger of a resolved 50dp minimum
 * and the suggested minimum width. The height is the spec's size plus twice the first data set's
 * line width.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class MyLineChart extends LineChart {
    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取第一个数据集的线条宽度
        float lineWidth = 0f;
        // With no data or no data sets, lineWidth stays 0 and the height is just the spec size.
        if (mData != null && !((LineData) mData).getDataSets().isEmpty()) {
            lineWidth = ((LineDataSet) ((LineData) mData).getDataSets().get(0)).getLineWidth();
        }
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // 图表的最小宽度 (这里使用的是dp为单位，不用px)
        int minchartw = (int) Utils.convertDpToPixel(50f);
        // 测量图表的宽度使用我们新计算的最小宽度与建议的最小宽度中较大的哪一个
        int w2 = resolveSize(minchartw, widthMeasureSpec);
        // The cast applies to lineWidth before the doubling, so a width of 2.5 adds 2 * 2 = 4 px.
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), w2), (int) lineWidth*2 + heightSize);
    }
}
