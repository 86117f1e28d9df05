// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.interfaces.dataprovider.ChartInterface): what
// renderers read from any chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

public interface ChartInterface {
    float getYChartMax();

    float getYChartMin();

    float getChartXMax();

    float getChartXMin();

    ChartData<?> getData();

    int getMaxVisibleCount();
}
