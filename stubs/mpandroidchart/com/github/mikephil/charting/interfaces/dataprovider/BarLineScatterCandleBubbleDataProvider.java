// Stand-in for MPAndroidChart 3.0.x
// (com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider): a chart with axes.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider extends ChartInterface {
    /** getTransformer of the axis */
    Transformer a(YAxis.AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();
}
