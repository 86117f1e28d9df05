package com.tencent.portfolio.shdynamic.widget.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of SdChartView: the values of a line whose SdLineDataSet is marked valueBold are
 * drawn in bold.
 */
public class SdChartViewRenderLine extends LineChartRenderer {

    public SdChartViewRenderLine(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void applyValueTextStyle(IDataSet<?> set) {
        super.applyValueTextStyle(set);
        mValuePaint.setFakeBoldText(set instanceof SdLineDataSet && ((SdLineDataSet) set).valueBold);
    }
}
