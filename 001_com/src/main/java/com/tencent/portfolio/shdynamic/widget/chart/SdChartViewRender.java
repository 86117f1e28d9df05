/*
 * Rebuilds the combined chart's list of sub-renderers in the chart's draw order. Bar, line and
 * candle data use the Sd renderers, while bubble and scatter use the library's own.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class SdChartViewRender extends CombinedChartRenderer {
    public SdChartViewRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Clears the list before refilling it, so repeated calls never stack duplicate renderers.
     */
    @Override
    public void b() {
        a_4.clear();
        CombinedChart chart = (CombinedChart) a_5.get();
        // If the reference has no chart, the list stays empty and nothing is drawn.
        if (chart == null) {
            return;
        }

        //a_4是要绘制的所有图表
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            // A draw-order entry whose data is null is skipped, so only data types actually
            // present get a renderer, in the chart's order.
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) {
                        a_4.add(new SdChartViewRenderBar(chart, a_29, a));
                    }
                    break;
                case BUBBLE:
                    if (chart.getBubbleData() != null) {
                        a_4.add(new BubbleChartRenderer(chart, a_29, a));
                    }
                    break;
                case LINE:
                    if (chart.getLineData() != null) {
                        a_4.add(new SdChartViewRenderLine(chart, a_29, a));
                    }
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) {
                        a_4.add(new SdChartViewRenderCandle(chart, a_29, a));
                    }
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null) {
                        a_4.add(new ScatterChartRenderer(chart, a_29, a));
                    }
                    break;
            }
        }
    }
}
