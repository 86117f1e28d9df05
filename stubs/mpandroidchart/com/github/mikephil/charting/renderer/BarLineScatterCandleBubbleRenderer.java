// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer): the
// range of entries inside the visible x range.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    protected boolean shouldDrawValues(IDataSet<?> set) {
        return set.A() && (set.x() || set.y());
    }

    /** whether the entry lies within the animated part of the set */
    protected boolean isInBoundsX(Entry e, IDataSet<?> set) {
        if (e == null) {
            return false;
        }
        float entryIndex = set.getEntryIndex(e.getX());
        return e != null && entryIndex < set.G() * mAnimator.b();
    }

    /** the index range of a set's entries in the visible x range: a (min) to b (max), c entries apart */
    protected class XBounds {
        public int a;
        public int b;
        public int c;

        /** set: the bounds of the set on the chart */
        public void a(BarLineScatterCandleBubbleDataProvider chart, IDataSet<?> dataSet) {
            float phaseX = Math.max(0.f, Math.min(1.f, mAnimator.b()));
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            int lowIndex = dataSet.getEntryIndex(low);
            int highIndex = dataSet.getEntryIndex(high);
            Entry lowEntry = dataSet.k(lowIndex);
            Entry highEntry = dataSet.k(highIndex);
            // an entry just outside the range stays in, so lines run to the edge
            if (lowEntry != null && lowEntry.getX() > low && lowIndex > 0) {
                lowIndex--;
            }
            if (highEntry != null && highEntry.getX() < high && highIndex < dataSet.G() - 1) {
                highIndex++;
            }
            a = Math.max(lowIndex, 0);
            b = Math.max(highIndex, 0);
            c = (int) ((b - a) * phaseX);
        }
    }
}
