// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.CombinedChartRenderer): one renderer per part
// of a combined chart, in the chart's draw order. The app's renderers read the list as a_4 and the chart as a_5.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {
    /** the renderers, in draw order */
    protected List<DataRenderer> a_4 = new ArrayList<>();
    /** the chart */
    protected WeakReference<Chart> a_5;
    private final List<Highlight> mHighlightBuffer = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        a_5 = new WeakReference<Chart>(chart);
        b();
    }

    /** createRenderers: one renderer for each part the chart holds, in its draw order */
    public void b() {
        a_4.clear();
        CombinedChart chart = (CombinedChart) a_5.get();
        if (chart == null) {
            return;
        }
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) {
                        a_4.add(new BarChartRenderer(chart, a_29, a));
                    }
                    break;
                case LINE:
                    if (chart.getLineData() != null) {
                        a_4.add(new LineChartRenderer(chart, a_29, a));
                    }
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) {
                        a_4.add(new CandleStickChartRenderer(chart, a_29, a));
                    }
                    break;
                // Scatter and bubble parts get no renderer in this stub. MPAndroidChart adds one
                // for each when the chart holds that data.
                default:
                    break;
            }
        }
    }

    public List<DataRenderer> getSubRenderers() {
        return a_4;
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : a_4) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : a_4) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : a_4) {
            renderer.drawValues(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : a_4) {
            renderer.drawExtras(c);
        }
    }

    /** the part of the combined data a renderer draws */
    private ChartData<?> dataOf(CombinedChart chart, DataRenderer renderer) {
        if (renderer instanceof BarChartRenderer) {
            return chart.getBarData();
        } else if (renderer instanceof LineChartRenderer) {
            return chart.getLineData();
        } else if (renderer instanceof CandleStickChartRenderer) {
            return chart.getCandleData();
        }
        return null;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedChart chart = (CombinedChart) a_5.get();
        if (chart == null || chart.getData() == null) {
            return;
        }
        CombinedData data = chart.getData();
        for (DataRenderer renderer : a_4) {
            ChartData<?> part = dataOf(chart, renderer);
            int dataIndex = part == null ? -1 : data.getAllData().indexOf(part);
            mHighlightBuffer.clear();
            for (Highlight h : indices) {
                // Only highlights with this renderer's data index pass here. MPAndroidChart also
                // hands a highlight with data index -1 to every renderer.
                if (h.a_4() == dataIndex) {
                    mHighlightBuffer.add(h);
                }
            }
            renderer.drawHighlighted(c, mHighlightBuffer.toArray(new Highlight[0]));
        }
    }
}
