/*
 * Bar renderer that overrides method a so that the span it builds from the chart's Y range extends
 * further to the right when grouped is set. Otherwise the span stays one half-width on each side
 * of x.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 图表-柱状条件
 */
public class FinanceChartBarRender extends BarChartRenderer {
    private boolean grouped;

    public FinanceChartBarRender(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler,boolean grouped) {
        super(chart, animator, viewPortHandler);
        this.grouped = grouped;
    }

    /**
     * Both branches take the vertical bounds from getYChartMax and getYChartMin of a_7, then pass
     * a_6 and a_29.a() to trans.a. Grouped mode uses x + 4.5 × halfWidth as the third argument
     * instead of x + halfWidth, so for x 10 and halfWidth 2 the span is 8 to 19 rather than 8 to
     * 12.
     */
    @Override
    protected void a(float x, float y1, float y2, float halfWidth, Transformer trans) {
        if(grouped){
            float max = a_7.getYChartMax();
            float min = a_7.getYChartMin();
            a_6.set(x - halfWidth,max, x + 4.5f * halfWidth, min);
            trans.a(a_6, a_29.a());
            return;
        }
        float max = a_7.getYChartMax();
        float min = a_7.getYChartMin();
        a_6.set(x-halfWidth ,max, x+ halfWidth,min);
        trans.a( a_6, a_29.a());
    }
}
