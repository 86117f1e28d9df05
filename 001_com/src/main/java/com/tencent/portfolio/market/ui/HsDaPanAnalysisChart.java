/*
 * A LineChart subclass for the analysis chart with drag, scale, tap and double-tap interaction
 * turned off and the legend, description, grid and axis labels hidden. It installs
 * HsDaPanAnalysisChartYAxisRender for both y axes and HsDaPanAnalysisChartViewRender for the data.
 * The x axis is pinned to 0..242, so the data must be plotted against indexes in that range. The c
 * override moves any highlight that fails the a_8 check to the centre before delegating. Each size
 * change reapplies fixed offsets taken from dimension resources.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.utils.ResourceUtil;

public class HsDaPanAnalysisChart extends LineChart {

    /**
     * One color is shared by the no-data text and the text color of both y axes.
     */
    private int axisColor           = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);
    /**
     * These offsets are read once per instance from dimension resources and reapplied on every
     * size change.
     */
    private final int chartOffset       = ResourceUtil.getDimensionPixelSize2(R.dimen.dapan_analysis_chart_offset);

    private final int chartPaddingTop   = ResourceUtil.getDimensionPixelSize2(R.dimen.dapan_analysis_chart_padding_top);
    private final int chartBottomOffset = ResourceUtil.getDimensionPixelSize2(R.dimen.dapan_analysis_chart_bottom_offset);

    public HsDaPanAnalysisChart(Context context) {
        super(context);
        initChart();
    }

    public HsDaPanAnalysisChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public HsDaPanAnalysisChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    private void initChart() {

        getDescription().setEnabled(false);
        setScaleEnabled(false);
        setHighlightPerDragEnabled(false);
        setHighlightPerTapEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(false);
        setDragEnabled(false);
        // Markers stay enabled even though tap and drag highlighting are off, so any highlight has
        // to be set from code.
        setDrawMarkers(true);
        getLegend().setEnabled(false);
        // 当无数据时候
        setNoDataText("暂无图表数据");
        setNoDataTextColor(axisColor);
        // 隐藏X坐标轴
        XAxis xAxis = getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.e(0f);
        xAxis.f(0f);
        xAxis.g(0f);
        xAxis.h(0f);
        xAxis.setAxisMinimum(0f);
        // Fixing the range to 0..242 instead of following the data means a series with fewer
        // points is drawn over only part of the width.
        xAxis.setAxisMaximum(242f);

        YAxis yAxis = getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawLabels(false);
        yAxis.setTextColor(axisColor);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // 显示整数
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });

        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setTextColor(axisColor);
        // 强制显示5个
        rightAxis.setLabelCount(5, true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        // Both axes use the clamping renderer, each built with the result of a(...) for its own
        // side.
        setRendererLeftYAxis(new HsDaPanAnalysisChartYAxisRender(getViewPortHandler(), yAxis, a(YAxis.AxisDependency.LEFT)));
        setRendererRightYAxis(new HsDaPanAnalysisChartYAxisRender(getViewPortHandler(), rightAxis, a(YAxis.AxisDependency.RIGHT)));
        setRenderer(new HsDaPanAnalysisChartViewRender(this));
    }

    @Override
    protected void c(Canvas c) {
        // This override does anything only when S has entries and D() holds; otherwise even the
        // base c is not called.
        if (S != null && S.length > 0 && D()) {
            for (int i = 0; i < S.length; i++) {
                Highlight h = S[i];
                float[] position = {h.i(), h.j()};
                ViewPortHandler viewPortHandler = getViewPortHandler();
                // Each highlight whose point fails a_8 is moved to the midpoint of f() and g()
                // horizontally and of e() and h() vertically. For example, f=20 and g=320 give
                // x=170.
                if (!viewPortHandler.a_8(position[0], position[1])) {
                    // 检查marker是否在显示范围内，如果不在显示范围内，则显示在中间位置
                    h.a(viewPortHandler.f() + (viewPortHandler.g() - viewPortHandler.f()) / 2,
                            viewPortHandler.e() + (viewPortHandler.h() - viewPortHandler.e()) / 2);
                }
            }
            // Exceptions from the base drawing are logged and swallowed, so one failed draw does
            // not propagate out of the view.
            try {
                super.c(c);
            } catch (Exception e) {
                QLog.d(e.getMessage());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 设置展示区域
        setViewPortOffsets(chartOffset, chartPaddingTop, chartOffset, chartBottomOffset);
        // 设置绘制区域
        Q.a(chartOffset, chartPaddingTop, chartOffset, chartBottomOffset);
        g();
        f();
    }
}
