/*
 * Draws risk-scan financial indicators on a combined chart taken from FinanceChartView, as one or
 * two lines, or as bars with a line. initChart turns off touch highlighting, double-tap zoom and
 * markers. Callers then feed data through setFinanceData, setDualLineData, setChartData or
 * setDualChartData. Each of these builds a fresh CombinedData and stores xLabels in the inherited
 * field. Input points flagged as highlighted are drawn at the lowest y among the other points.
 * setLeftAxisRange and setAxisRange set the left and right axis bounds from a data min and max,
 * and setLeftAxisRange also installs a label formatter.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartBean;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartMarker;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartCombinedRender;
import com.tencent.portfolio.stockdetails.finance.chart.FinanceChartView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫雷 - 财务指标图表
 */
public class RiskFinanceChartView extends FinanceChartView {
    public RiskFinanceChartView(Context context) {
        super(context);
    }

    public RiskFinanceChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after super.initChart, because it changes that setup and builds the renderer from
     * combinedChart's animator and view-port handler. Tap and drag highlighting, full-bar
     * highlighting, double-tap zoom and the marker are all switched off.
     */
    @Override
    protected void initChart(Context context) {
        super.initChart(context);
        setHighlightFullBarEnabled(false);
        setHighlightPerDragEnabled(false);
        setHighlightPerTapEnabled(false);
        setDoubleTapToZoomEnabled(false);
        int axisTextColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);
        this.xAxis.h(6.0f);
        this.xAxis.setTextSize(10.0f);
        this.xAxis.setTextColor(axisTextColor);
        this.leftAxis.setTextSize(10.0f);
        this.leftAxis.setTextColor(axisTextColor);
        // Forces exactly four evenly spaced left-axis labels. formatAxisLabel takes the distance
        // between the first two entries as the step for every label, so the spacing must be even.
        this.leftAxis.setLabelCount(4, true);
        this.leftAxis.setGridColor(DesignSpecificationColorUtil.getColor(TPColor.LightDivider));
        setDrawMarkers(false);
        setMarker(null);
        // Returns false, so this listener consumes no touch event and leaves it to the view's
        // normal handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setRenderer(new FinanceChartCombinedRender(this.combinedChart, this.combinedChart.getAnimator(), this.combinedChart.getViewPortHandler(), false));
    }

    /**
     * Asks for one x-axis label per category. xLabels must be non-null, because its size is read
     * before any check. With null lineData the chart gets an empty CombinedData, which clears the
     * earlier series.
     */
    public void setFinanceData(List<FinanceChartBean.FinanceLineData> lineData, List<String> xLabels) {
        CombinedData combinedData = new CombinedData();
        this.xAxis.setLabelCount(xLabels.size());
        if (lineData != null) {
            LineData singleLineData = createLineData(lineData);
            combinedData.setData(singleLineData);
        }
        setData(combinedData);
        this.xLabels = xLabels;
    }

    /**
     * Picks the series by which lists have points. Only the second list gives one line in
     * lineColor2, and only the first gives one line in lineColor. Both give two lines on the same
     * left axis. If both are null or empty, the chart gets an empty CombinedData. The x axis is
     * forced to exactly two labels, and the first and last labels are kept inside the chart.
     */
    public void setDualLineData(List<FinanceChartBean.FinanceLineData> lineData,
                                List<FinanceChartBean.FinanceLineData> lineData2,
                                List<String> xLabels,
                                int lineColor,
                                int lineColor2) {
        final CombinedData combinedData = new CombinedData();
        this.xAxis.setAvoidFirstLastClipping(true);
        this.xAxis.setLabelCount(2, true);
        this.xAxis.f(0.0f);
        this.xAxis.e(0.0f);
        if ((lineData == null || lineData.size() == 0)
                && (lineData2 != null && lineData2.size() != 0)) {
            LineData singleLineData = buildLineData(lineData2, lineColor2);
            combinedData.setData(singleLineData);
        } else if (lineData != null && lineData.size() != 0
                && (lineData2 == null || lineData2.size() == 0)) {
            LineData singleLineData = buildLineData(lineData, lineColor);
            combinedData.setData(singleLineData);
        } else if (lineData != null && lineData.size() != 0
                && lineData2 != null && lineData2.size() != 0) {
            LineData dualLineData = buildDualLineData(lineData, lineData2, lineColor, lineColor2);
            combinedData.setData(dualLineData);
        }
        this.combinedChart.setData(combinedData);
        this.xLabels = xLabels;
    }

    /**
     * Builds one thin linear series on the left axis. Highlighted points are tagged with the data
     * string "empty" and left out of the min scan. Example: for y values 5, 2 (highlighted) and 8,
     * minY is 5, so the middle point is drawn at 5, not 2.
     */
    private LineData buildLineData(List<FinanceChartBean.FinanceLineData> lineData, int lineColor) {
        ArrayList<Entry> firstLineEntries = new ArrayList<>();
        float maxY = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        for (int i = 0; i < lineData.size(); i++) {
            FinanceChartBean.FinanceLineData entry = lineData.get(i);
            if (entry.isHighlighted()) {
                firstLineEntries.add(new Entry(entry.x, entry.y, "empty"));
            } else {
                firstLineEntries.add(new Entry(entry.x, entry.y));
                maxY = Math.max(maxY, entry.y);
                minY = Math.min(minY, entry.y);
            }
        }
        // Second pass, because minY is only known after every point has been seen. If every point
        // is highlighted, minY stays Float.MAX_VALUE and the points keep their own y.
        for (int i = 0; i < firstLineEntries.size(); i++) {
            Entry entry = firstLineEntries.get(i);
            if (minY != Float.MAX_VALUE && entry.getData() != null && TextUtils.equals((String) entry.getData(), "empty")) {
                entry.setY(minY);
            }
        }
        // The label is empty, and circles, value text and highlights are off, so only the line
        // itself is drawn.
        LineDataSet firstLineDataSet = new LineDataSet(firstLineEntries, "");
        firstLineDataSet.setColor(lineColor);
        firstLineDataSet.setLineWidth(1f);
        firstLineDataSet.setDrawCircles(false);
        firstLineDataSet.setDrawCircleHole(false);
        firstLineDataSet.setHighlightEnabled(false);
        firstLineDataSet.setHighLightColor(0);
        firstLineDataSet.setMode(LineDataSet.Mode.LINEAR);
        firstLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineData lineData2 = new LineData();
        lineData2.addDataSet(firstLineDataSet);
        lineData2.setDrawValues(false);
        return lineData2;
    }

    /**
     * Works like buildLineData, but minY is taken across both lists, so highlighted points on
     * either line drop to the same baseline. Example: the first line is 3, 1 (highlighted) and the
     * second is 4, 6 (highlighted). minY is 3, and both highlighted points move to 3.
     */
    private LineData buildDualLineData(List<FinanceChartBean.FinanceLineData> lineData,
                                       List<FinanceChartBean.FinanceLineData> lineData2,
                                       int lineColor,
                                       int lineColor2) {
        ArrayList<Entry> firstLineEntries = new ArrayList<>();
        ArrayList<Entry> secondLineEntries = new ArrayList<>();
        float maxY = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        for (int i = 0; i < lineData.size(); i++) {
            FinanceChartBean.FinanceLineData entry = lineData.get(i);
            if (entry.isHighlighted()) {
                firstLineEntries.add(new Entry(entry.x, entry.y, "empty"));
            } else {
                firstLineEntries.add(new Entry(entry.x, entry.y));
                maxY = Math.max(maxY, entry.y);
                minY = Math.min(minY, entry.y);
            }
        }
        for (int i = 0; i < lineData2.size(); i++) {
            FinanceChartBean.FinanceLineData entry = lineData2.get(i);
            if (entry.isHighlighted()) {
                secondLineEntries.add(new Entry(entry.x, entry.y, "empty"));
            } else {
                secondLineEntries.add(new Entry(entry.x, entry.y));
                maxY = Math.max(maxY, entry.y);
                minY = Math.min(minY, entry.y);
            }
        }

        for (int i = 0; i < firstLineEntries.size(); i++) {
            Entry entry = firstLineEntries.get(i);
            if (minY != Float.MAX_VALUE && entry.getData() != null && TextUtils.equals((String) entry.getData(), "empty")) {
                entry.setY(minY);
            }
        }
        for (int i = 0; i < secondLineEntries.size(); i++) {
            Entry entry = secondLineEntries.get(i);
            if (minY != Float.MAX_VALUE && entry.getData() != null && TextUtils.equals((String) entry.getData(), "empty")) {
                entry.setY(minY);
            }
        }
        LineDataSet firstLineDataSet = new LineDataSet(firstLineEntries, "");
        firstLineDataSet.setColor(lineColor);
        firstLineDataSet.setLineWidth(1f);
        firstLineDataSet.setDrawCircles(false);
        firstLineDataSet.setDrawCircleHole(false);
        firstLineDataSet.setHighlightEnabled(false);
        firstLineDataSet.setHighLightColor(0);
        firstLineDataSet.setMode(LineDataSet.Mode.LINEAR);
        firstLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet secondLineDataSet = new LineDataSet(secondLineEntries, "");
        secondLineDataSet.setColor(lineColor2);
        secondLineDataSet.setLineWidth(1f);
        secondLineDataSet.setDrawCircles(false);
        secondLineDataSet.setDrawCircleHole(false);
        secondLineDataSet.setHighlightEnabled(false);
        secondLineDataSet.setHighLightColor(0);
        secondLineDataSet.setMode(LineDataSet.Mode.LINEAR);
        secondLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineData lineData33 = new LineData();
        lineData33.addDataSet(firstLineDataSet);
        lineData33.addDataSet(secondLineDataSet);
        lineData33.setDrawValues(false);
        return lineData33;
    }

    /**
     * A data range under 0.1 gets three decimals, so that close labels such as 0.125 and 0.150
     * still differ. Any wider range gets two.
     */
    @Override
    protected DecimalFormat createDecimalFormat(float range) {
        if (range < 0.1) {
            return new DecimalFormat("##0.000");
        }
        return new DecimalFormat("##0.00");
    }

    /**
     * Builds a label from the zero line instead of formatting value directly. A percent sign is
     * added when lineValuePercent is set. Plain formatting is used instead for arrays with fewer
     * than three entries, for the last entry, and for a value not found in the array. It is also
     * used when the formatted text can't be parsed back as a float, for example where the locale
     * uses a comma as the decimal separator, since the catch then handles it.
     */
    protected String formatAxisLabel(float value, DecimalFormat format, float[] axisEntry) {
        if (axisEntry == null || axisEntry.length < 3) {
            return format.format(value) + (lineValuePercent ? "%" : "");
        }
        try {
            // If no entry is near zero, zeroIndex stays 0 and the first entry serves as the base.
            int zeroIndex = 0;
            int current = -1;
            for (int i = 0; i < axisEntry.length; i++) {
                // A tolerance is used because the computed axis entries can land just off zero.
                if (Math.abs(axisEntry[i]) < 0.000001f) {
                    zeroIndex = i;
                }
                if (axisEntry[i] == value) {
                    current = i;
                }
            }
            if (current >= 0) {
                if (current == axisEntry.length - 1) {
                    return format.format(value) + (lineValuePercent ? "%" : "");
                } else {
                    // Zero and step are each rounded through format before being combined, so
                    // every label is a whole number of rounded steps from zero. Example with
                    // "##0.00" and entries −0.333, 0, 0.333, 0.667: the step rounds to 0.33, index
                    // 0 gives −0.33, index 2 gives 0.33, and the last index is formatted directly
                    // as 0.67.
                    float zeroValue = Float.valueOf(format.format(axisEntry[zeroIndex]));
                    float step = axisEntry[1] - axisEntry[0];
                    float stepValue = Float.valueOf(format.format(step));
                    return format.format(zeroValue + stepValue * (current - zeroIndex)) + (lineValuePercent ? "%" : "");
                }
            } else {
                return format.format(value) + (lineValuePercent ? "%" : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return format.format(value) + (lineValuePercent ? "%" : "");
        }
    }

    /**
     * left and right are min and max padded by 10%. If both are zero, the axis is 0..100 in
     * percent mode, otherwise 0..1. If min ≥ 0, the library scales automatically. If max ≤ 0, the
     * top is pinned at 0 when max is 0 or |min/max| > 3, and otherwise scaling is automatic. With
     * mixed signs, the larger side is padded and the other side is set to half of it. Example min
     * −10, max 50: right is 55, newRight is max(55, 22) = 55, so the axis runs from −27.5 to 55
     * and zero sits one third up.
     */
    public void setLeftAxisRange(float min, float max) {
        float right = max * 1.1f;
        float left = min * 1.1f;
        if (max == 0f && min == 0f) {
            this.leftAxis.setAxisMaximum(lineValuePercent ? 100f : 1f);
            this.leftAxis.setAxisMinimum(0f);
        } else if (min >= 0) {
            this.leftAxis.resetAxisMaximum();
            this.leftAxis.resetAxisMinimum();
        } else if (right <= 0f) {
            if (right == 0f || (Math.abs(min / max) > 3f)) {
                this.leftAxis.setAxisMaximum(0f);
                this.leftAxis.setAxisMinimum(left);
            } else {
                this.leftAxis.resetAxisMaximum();
                this.leftAxis.resetAxisMinimum();
            }
        } else {
            if (Math.abs(right) > Math.abs(left)) {
                float newRight = Math.max(right, -left * 2f);
                this.leftAxis.setAxisMaximum(newRight);
                this.leftAxis.setAxisMinimum(-newRight / 2f);
            } else {
                float newLeft = Math.min(left, -right * 2f);
                this.leftAxis.setAxisMaximum(Math.abs(newLeft) / 2f);
                this.leftAxis.setAxisMinimum(newLeft);
            }
        }
        // The number of decimals comes from the unpadded data range, not from the final axis span.
        final DecimalFormat decimalFormat = createDecimalFormat(max - min);
        this.leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return formatAxisLabel(value, decimalFormat, axis.a_5);
            }
        });
    }

    /**
     * Right-axis version with 23% padding and no automatic scaling. If both are zero, the axis is
     * 0..100. If min ≥ 0, the axis runs from 0 to max × 1.23, so for example max 40 gives 0..49.2.
     * If max ≤ 0, it runs from min × 1.23 to 0. Mixed signs use the same 2:1 split as
     * setLeftAxisRange.
     */
    @Override
    public void setAxisRange(float min, float max) {
        float left = min * 1.23f;
        float right = max * 1.23f;
        if (max == 0f && min == 0f) {
            this.rightAxis.setAxisMaximum(100f);
            this.rightAxis.setAxisMinimum(0f);
        } else if (min >= 0) {
            this.rightAxis.setAxisMaximum(right);
            this.rightAxis.setAxisMinimum(0f);
        } else if (right <= 0f) {
            this.rightAxis.setAxisMaximum(0f);
            this.rightAxis.setAxisMinimum(left);
        } else {
            if (Math.abs(right) > Math.abs(left)) {
                float newRight = Math.max(right, -left * 2f);
                this.rightAxis.setAxisMaximum(newRight);
                this.rightAxis.setAxisMinimum(-newRight / 2f);
            } else {
                float newLeft = Math.min(left, -right * 2f);
                this.rightAxis.setAxisMaximum(Math.abs(newLeft) / 2f);
                this.rightAxis.setAxisMinimum(newLeft);
            }
        }
    }

    /**
     * Bars and line are layered in one CombinedData, and either may be null. The marker listener
     * captures these same lists, so a marker index is resolved against the data that was drawn.
     */
    @Override
    public void setChartData(final List<FinanceChartBean.FinanceBarData> barData, final List<FinanceChartBean.FinanceLineData> lineData, final List<String> xLabels) {
        CombinedData combinedData = new CombinedData();
        if (barData != null) {
            combinedData.setData(createBarData(barData));
        }
        if (lineData != null) {
            combinedData.setData(createLineData(lineData));
        }
        this.combinedChart.setData(combinedData);
        this.combinedChart.invalidate();
        this.marker.setFinanceMarkerListener(new FinanceChartMarker.FinanceMarkerListener() {
            @Override
            public List<FinanceChartMarker.FinanceMarkerData> getMarkerData(int index) {
                return RiskFinanceChartView.this.getMarkerData(barData, lineData, xLabels, index);
            }
        });
        this.xLabels = xLabels;
        this.barItems = barData;
    }

    /**
     * Groups the bars side by side when both bar lists exist. If only one list exists, it is drawn
     * as ordinary single bars.
     */
    @Override
    public void setDualChartData(final List<FinanceChartBean.FinanceBarData> barData,
                                 final List<FinanceChartBean.FinanceBarData> barData2,
                                 final List<FinanceChartBean.FinanceLineData> lineData,
                                 final List<String> xLabels) {
        CombinedData combinedData = new CombinedData();
        if (barData != null && barData2 != null) {
            BarData barData11 = createDualBarData(barData, barData2);
            // The bar width is 2/7, the space between the two bars is 1/14, and the group space is
            // also 2/7. So 2/7 + 2 × (2/7 + 1/14) = 1, which means each pair fills one x unit.
            // Starting at −0.5, pair i is centred on x = i.
            float barWidth = 0.2857143f;
            barData11.setBarWidth(barWidth);
            barData11.groupBars(-0.5f, barWidth, 0.071428575f);
            combinedData.setData(barData11);
        } else if (barData != null) {
            combinedData.setData(createBarData(barData));
        } else if (barData2 != null) {
            combinedData.setData(createBarData(barData2));
        }
        if (lineData != null) {
            combinedData.setData(createLineData(lineData));
        }
        this.combinedChart.setData(combinedData);
        this.combinedChart.invalidate();
        this.marker.setFinanceMarkerListener(new FinanceChartMarker.FinanceMarkerListener() {
            @Override
            public List<FinanceChartMarker.FinanceMarkerData> getMarkerData(int index) {
                return getDualMarkerData(barData, barData2, lineData, xLabels, index);
            }
        });
        this.xLabels = xLabels;
        this.barItems = barData;
        this.secondBarItems = barData2;
    }
}
