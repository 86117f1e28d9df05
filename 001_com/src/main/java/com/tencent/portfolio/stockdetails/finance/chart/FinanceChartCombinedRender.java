/*
 * Combined chart renderer that rebuilds its renderer list so that bar data is drawn by
 * FinanceChartBarRender, which receives the stacked flag as its grouped flag. The other data types
 * keep the library's stock renderers.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 图表render集合
 */

public class FinanceChartCombinedRender extends CombinedChartRenderer {
    /**
     * Passed as the grouped argument of every FinanceChartBarRender built in b().
     */
    private boolean stacked;

    public FinanceChartCombinedRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler,boolean stacked) {
        super(chart, animator, viewPortHandler);
        this.stacked = stacked;
    }

    @Override
    public void b() {
        // Cleared first so that repeated calls do not pile up renderers; if a_5.get() yields null,
        // a_4 stays empty.
        a_4.clear();

        CombinedChart chart = (CombinedChart) a_5.get();
        if (chart == null)
            return;

        // Renderers are added in the chart's draw order, and only for data types whose data is
        // non-null. For a draw order of BAR then LINE with both present, a_4 receives the bar
        // renderer followed by the line renderer.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()){
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null)
                        a_4.add(new FinanceChartBarRender(chart,a_29,a, stacked));
                    break;

                case BUBBLE:
                    if (chart.getBubbleData() != null)
                        a_4.add(new BubbleChartRenderer(chart,a_29,a));
                    break;

                case LINE:
                    if (chart.getLineData() != null)
                        a_4.add(new LineChartRenderer(chart,a_29,a));
                    break;

                case CANDLE:
                    if (chart.getCandleData() != null)
                        a_4.add(new  CandleStickChartRenderer(chart,a_29,a));
                    break;

                case SCATTER:
                    if (chart.getScatterData() != null)
                        a_4.add(new ScatterChartRenderer(chart,a_29,a));
                    break;
                default:
                      break;
            }
        }
    }
}
