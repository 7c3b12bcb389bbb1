/*
 * Applies one fixed style to an MPAndroidChart line chart and its data set for exam score reports.
 * The style is a blue line with hollow points, bottom labels taken from an array, dashed grid
 * lines and a left axis starting at 0. The right axis, legend, description and touch are all
 * turned off. Colors are read from app resources through AppContext. The three-argument overload
 * hides point values and passes -1, which lets the exam type choose the Y maximum.
 */
package com.draremex.academy.utils;

import com.github.mikephil.charting.charts.LineChart;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.main.AppContext;

import java.text.DecimalFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.draremex.academy.R;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * 图表配置工具
 */
public class ChartUtils {

    /**
     * 成绩报告配置工具
     * @param xAxisDegrees     x轴度数
     * @param isVisibleHighText 显示高亮值
     */
    public static void setExamReportChart(LineDataSet dataSet, LineChart chart, final String[] xAxisDegrees, float maxYValue, boolean isVisibleHighText) {
        // The data set is scaled by the left axis, since only the left axis gets a range and the
        // right one is hidden below.
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        chart.setExtraTopOffset(18f);
        if (isVisibleHighText) {
            dataSet.setDrawValues(true);
            dataSet.setValueTextSize(14F);
            // Whole values drop their decimals: 85.0 shows "85" and 85.5 shows "85.5". The
            // fraction left after the int cast compares equal to 0 only when the value is whole.
            dataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                int higData = (int) value;
                int residue = Float.compare(value - higData, 0.0f);
                if (residue == 0)
                    return String.valueOf(higData);
                else
                    return String.valueOf(value);
            });
            dataSet.setValueTextColor(AppContext.getContext().getResources().getColor(R.color.text_blue_color));
        } else {
            dataSet.setDrawValues(false);
        }


        dataSet.setColor(AppContext.getContext().getResources().getColor(R.color.text_blue_color));
        dataSet.setHighLightColor(AppContext.getContext().getResources().getColor(R.color.text_blue_color));
        dataSet.setCircleColorHole(AppContext.getContext().getResources().getColor(R.color.white));
        //设置点
        dataSet.setCircleHoleRadius(2f);//设置点直径
        // Radius 4 with a white hole of radius 2 draws each point as a blue ring.
        dataSet.setCircleRadius(4f);
        dataSet.setLineWidth(2f);
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleColor(AppContext.getContext().getResources().getColor(R.color.text_blue_color));//设置点的颜色
        //设置x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawLabels(true);//是否启用轴轴标签的显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(0.5F);//当屏幕左右划到尽头时离屏幕左右的距离(x轴左右移动距离（以一个单位为标准）)
        xAxis.setSpaceMax(0.5F);//右移动距离
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private DecimalFormat mFormat;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                mFormat = new DecimalFormat("###,###,##0");
                // Each tick value is cut to an int and clamped to the array, and null labels show
                // as empty. With labels A, B, C: 1.7 gives "B", 4.2 gives "C", and -0.5 gives "A".
                if ((int) value >= xAxisDegrees.length) {
                    return xAxisDegrees[xAxisDegrees.length - 1] == null ? "" : xAxisDegrees[xAxisDegrees.length - 1];
                } else if ((int) value <= 0) {
                    return xAxisDegrees[0] == null ? "" : xAxisDegrees[0];
                } else {
                    return xAxisDegrees[(int) value] == null ? "" : xAxisDegrees[(int) value];
                }
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        // A granularity of 1 keeps ticks on whole indices, so each label maps to one array entry.
        xAxis.setGranularity(1F);//刻度数目
        xAxis.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_gray_color));//字体颜色
        xAxis.setGridColor(AppContext.getContext().getResources().getColor(R.color.line_color));
        xAxis.setGridLineWidth(1f);//线宽
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLinesBehindData(true);//是否将刻度记号画在标签下面
        xAxis.enableGridDashedLine(5f, 5f, 0f);//设置虚线
        xAxis.setAxisLineColor(AppContext.getContext().getResources().getColor(R.color.line_color));

        //设置Y轴
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        // Six labels are forced to span 0 to the maximum, with the 0 label blanked by the
        // formatter below. With a maximum of 100 they read 20, 40 … 100; with 150 they read 30, 60
        // … 150.
        leftAxis.setLabelCount(6, true);
        leftAxis.setAxisMinimum(0F);
        leftAxis.setDrawGridLinesBehindData(true);//是否以Y轴为基准
        leftAxis.setDrawGridLines(true);//启用图表的网格线Y轴
        leftAxis.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_gray_color));//字体颜色
        leftAxis.setDrawAxisLine(false);
        // -1 is the marker for choosing the maximum by exam type. Because of the int cast, -1.5 is
        // treated the same way.
        if ((int) maxYValue == -1) {
            if (CommonExam.isOeOrStExamType()) {
                leftAxis.setAxisMaximum(150f);//y轴最大值
            } else {
                leftAxis.setAxisMaximum(100f);//y轴最大值
            }
        } else {
            leftAxis.setAxisMaximum(maxYValue);//y轴最大值
        }
        leftAxis.setGridColor(AppContext.getContext().getResources().getColor(R.color.line_color));//线颜色
        leftAxis.setGridLineWidth(1f);//线宽
        leftAxis.enableGridDashedLine(5f, 5f, 0f);//设置虚线
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The 0 label is blanked and other values are truncated; for example, 37.5 shows
                // "37".
                if (NumberUtils.isFloatZero(value)) {
                    return "";
                }
                return String.valueOf((int) value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // The right axis is kept but draws no labels, axis line or grid.
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        chart.getLegend().setEnabled(false);// 隐藏图例
        chart.setTouchEnabled(false); // 取消触控

        chart.getDescription().setEnabled(false);//描述
    }

    /**
     * Default form: the Y maximum is chosen by exam type and the points carry no value labels.
     */
    public static void setExamReportChart(LineDataSet dataSet, LineChart chart, final String[] xAxisDegrees) {
        setExamReportChart(dataSet, chart, xAxisDegrees, -1, false);
    }
}
