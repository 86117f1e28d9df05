/*
 * Builds a FinanceChartView in Robolectric and feeds it one bar with a null line list. It then
 * refreshes the chart's own marker for that bar and reads the marker's third value text. The skin
 * manager is initialised before the chart is constructed, and labels, axis range and data are all
 * set before the marker is read.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarEntry;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FinanceChartViewTest {

    /** A bar-only chart (no line series) shows the marker of a highlighted bar, with "-" for the line. */
    @Test
    public void highlightingABarOfAChartWithoutLinesShowsTheMarker() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager.getInstance().init(app);
        FinanceChartView chart = new FinanceChartView(app);
        chart.setLabels("营业收入", null, "同比");
        chart.setAxisRange(0f, 5f);
        // One bar at x 0 with value 5, which is the top of the 0..5 axis. The line list is null,
        // and the single label covers the one slot.
        chart.setChartData(Arrays.asList(new FinanceChartBean.FinanceBarData(0, 5f, false)), null,
                Arrays.asList("2024"));
        FinanceChartMarker marker = (FinanceChartMarker) chart.getMarker();
        // Only the entry is given. The highlight argument is null, so the marker works from the
        // bar at x 0 alone.
        marker.refreshContent(new BarEntry(0, 5f), null);
        TextView lineValue = marker.findViewById(R.id.tv_finance_markerview_value3);
        assertEquals("-", lineValue.getText().toString());
    }
}
