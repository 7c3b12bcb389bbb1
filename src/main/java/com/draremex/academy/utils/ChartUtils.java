package com.draremex.academy.utils;

import com.github.mikephil.charting.charts.LineChart;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.main.AppContext;

import java.text.DecimalFormat;

import unnamed.AxisBase;
import unnamed.EntryDataSet;
import unnamed.IAxisValueFormatter;
import com.draremex.academy.R;
import unnamed.XAxis;
import unnamed.YAxis;

/**
 * 图表配置工具
 */
public class ChartUtils {

    /**
     * 成绩报告配置工具
     * @param xAxisDegrees     x轴度数
     * @param isVisibleHighText 显示高亮值
     */
    public static void setExamReportChart(EntryDataSet dataSet, LineChart chart, final String[] xAxisDegrees, float maxYValue, boolean isVisibleHighText) {
        // maxYValue -1 selects a default y maximum; isVisibleHighText switches value labels on,
        // drawn with the formatter below.
        dataSet.a(YAxis.AxisDependency.LEFT);

        chart.setExtraTopOffset(18f);
        if (isVisibleHighText) {
            dataSet.a(true);
            dataSet.a(14F);
            dataSet.a((value, entry, dataSetIndex, viewPortHandler) -> {
                // Whole values print without decimals: 80.0 shows "80", 80.5 shows "80.5".
                int higData = (int) value;
                int residue = Float.compare(value - higData, 0.0f);
                if (residue == 0)
                    return String.valueOf(higData);
                else
                    return String.valueOf(value);
            });
            dataSet.c(AppContext.getContext().getResources().getColor(R.color.text_blue_color));
        } else {
            dataSet.a(false);
        }


        dataSet.b(AppContext.getContext().getResources().getColor(R.color.text_blue_color));
        dataSet.g(AppContext.getContext().getResources().getColor(R.color.text_blue_color));
        dataSet.h(AppContext.getContext().getResources().getColor(R.color.white));
        //设置点
        dataSet.d(2f);//设置点直径
        dataSet.c(4f);
        dataSet.e(2f);
        dataSet.b(true);
        dataSet.i(AppContext.getContext().getResources().getColor(R.color.text_blue_color));//设置点的颜色
        //设置x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.a(true);//是否启用轴轴标签的显示
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.g(0.5F);//当屏幕左右划到尽头时离屏幕左右的距离(x轴左右移动距离（以一个单位为标准）)
        xAxis.f(0.5F);//右移动距离
        xAxis.a(new IAxisValueFormatter() {
            private DecimalFormat mFormat;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                mFormat = new DecimalFormat("###,###,##0");
                // The index is clamped to the label array and null labels print as "". With 3
                // labels, 5 uses label 2 and -1 uses label 0.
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
        xAxis.c(1F);//刻度数目
        xAxis.e(AppContext.getContext().getResources().getColor(R.color.text_gray_color));//字体颜色
        xAxis.a(AppContext.getContext().getResources().getColor(R.color.line_color));
        xAxis.b(1f);//线宽
        xAxis.a(1f);
        xAxis.d(true);//是否将刻度记号画在标签下面
        xAxis.a(5f, 5f, 0f);//设置虚线
        xAxis.b(AppContext.getContext().getResources().getColor(R.color.line_color));

        //设置Y轴
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.a(6, true);
        leftAxis.d(0F);
        leftAxis.d(true);//是否以Y轴为基准
        leftAxis.c(true);//启用图表的网格线Y轴
        leftAxis.e(AppContext.getContext().getResources().getColor(R.color.text_gray_color));//字体颜色
        leftAxis.b(false);
        // The cast truncates, so -1.5 also counts as -1. Then 150 is used when
        // CommonExam.isOeOrStExamType() is true, otherwise 100; any other value is used as given.
        if ((int) maxYValue == -1) {
            if (CommonExam.isOeOrStExamType()) {
                leftAxis.e(150f);//y轴最大值
            } else {
                leftAxis.e(100f);//y轴最大值
            }
        } else {
            leftAxis.e(maxYValue);//y轴最大值
        }
        leftAxis.a(AppContext.getContext().getResources().getColor(R.color.line_color));//线颜色
        leftAxis.b(1f);//线宽
        leftAxis.a(5f, 5f, 0f);//设置虚线
        leftAxis.a(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Zero gets no label, so the origin stays blank; other values are truncated, so
                // 59.9 shows "59".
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

        rightAxis.a(false);
        rightAxis.b(false);
        rightAxis.c(false);

        chart.getLegend().e(false);// 隐藏图例
        chart.setTouchEnabled(false); // 取消触控

        chart.getDescription().e(false);//描述
    }

    /**
     * Default y maximum chosen by exam type, with no value labels.
     */
    public static void setExamReportChart(EntryDataSet dataSet, LineChart chart, final String[] xAxisDegrees) {
        setExamReportChart(dataSet, chart, xAxisDegrees, -1, false);
    }
}
