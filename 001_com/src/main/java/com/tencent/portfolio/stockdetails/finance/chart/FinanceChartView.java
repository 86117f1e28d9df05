/*
 * Builds and shows a finance report chart of bars with an optional line on top, in one of two bar
 * layouts: a single bar series, or two bar series drawn side by side. A caller usually calls
 * setAxisRange first to fix the bar scale, then setChartData or setDualChartData. Those methods
 * turn the bean lists into chart data sets, install a FinanceChartCombinedRender and point the
 * marker at getMarkerData or getDualMarkerData so it can build its rows. The bars use the hidden
 * right axis and the line uses the left axis, which shows the labels. Colours, labels, the divider
 * and formatters live in fields that are read each time data is built or a value is formatted.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 财报图表视图
 * 支持: 单柱图表、双柱图表、柱+线组合图表
 */
public class FinanceChartView extends CombinedChart implements OnChartValueSelectedListener {
    
    /**
     * Points at this view once initChart has run, and also serves as its guard. Field initializers
     * run after the super constructor, so it is still null on the first initChart call.
     */
    protected CombinedChart combinedChart;
    protected XAxis xAxis;
    protected YAxis leftAxis;
    protected YAxis rightAxis;
    protected FinanceChartMarker marker;
    
    // 数据列表
    protected List<FinanceChartBean.FinanceBarData> barItems;
    /**
     * Holds the second bar series from the last setDualChartData call. getChartXMax reads it
     * together with barItems.
     */
    protected List<FinanceChartBean.FinanceBarData> secondBarItems;
    /**
     * Labels from the last data call. The x-axis formatter reads this field each time it formats a
     * value, so it always uses the newest list.
     */
    protected List<String> xLabels;
    
    // 颜色配置
    private final int borderLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color);
    private final int labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);
    private final int xAxisLabelColor = SkinResourcesUtils.getColor(R.color.finance_chart_report_xais_label);
    
    private final int highlightColor = SkinResourcesUtils.getColor(R.color.finance_chart_report_bar_highlight);
    private final int positiveColor = SkinResourcesUtils.getColor(R.color.finance_color_tongbi_positive);
    private final int negativeColor = SkinResourcesUtils.getColor(R.color.finance_color_tongbi_negative);

    
    // 柱状图颜色
    private int barColor = SkinResourcesUtils.getColor(R.color.finance_chart_report_one_bar);
    private int secondBarColor = SkinResourcesUtils.getColor(R.color.finance_chart_report_two_bar2);
    private int negativeBarColor = SkinResourcesUtils.getColor(R.color.finance_chart_report_one_bar_negative); // 负值柱状图颜色
    
    // 折线图颜色
    private int lineColor = SkinResourcesUtils.getColor(R.color.finance_chart_report_one_line);
    private int secondLineColor = SkinResourcesUtils.getColor(R.color.finance_chart_report_two_line);
    
    // 0值柱子的颜色
    private int zeroValueColor = SkinResourcesUtils.getColor(R.color.finance_chart_report_zero_value);
    /**
     * Used as the value text colour of the first bar series in the dual layout, for bars that are
     * not placeholders, zero or empty.
     */
    private int secondBarValueColor = SkinResourcesUtils.getColor(R.color.finance_chart_report_two_bar1_value);
    
    // 折线图百分比标志
    protected boolean lineValuePercent = false;

    
    // 柱状图值格式化
    private IValueFormatter barValueFormatter;

    // 标签
    private String barLabel;
    private String secondBarLabel;
    private String lineLabel;

    // 柱状图数值的除数，大于1时按此换算并附加单位
    private float barDivider = 0;

    public FinanceChartView(Context context) {
        super(context);
        initChart(context);
    }

    public FinanceChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
    }

    /**
     * 初始化图表
     */
    protected void initChart(Context context) {
        // Makes a second call a no-op, so the axes, marker and listeners are set up only once for
        // each instance.
        if (combinedChart != null) return;
        
        combinedChart = this;
        // 基本配置
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setPinchZoom(false);
        combinedChart.setScaleEnabled(false);
        combinedChart.setDrawBarShadow(false);
        combinedChart.setHighlightFullBarEnabled(false);
        // Highlighting follows drags but not taps. Dragging the chart itself is disabled, so a
        // drag moves the highlight and never pans the content.
        combinedChart.setHighlightPerDragEnabled(true);
        combinedChart.setHighlightPerTapEnabled(false);
        combinedChart.setDoubleTapToZoomEnabled(false);
        combinedChart.setDragEnabled(false);
        combinedChart.setDrawBorders(false);
        combinedChart.setDrawMarkers(true);
        combinedChart.setDrawValueAboveBar(true);
        
        // 隐藏图例
        combinedChart.getLegend().setEnabled(false);
        
        // 设置底部偏移
        combinedChart.setExtraBottomOffset(3f);
        
        // 设置绘制顺序 - 先绘制柱状图，再绘制折线图
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
            CombinedChart.DrawOrder.BAR,
            CombinedChart.DrawOrder.LINE
        });
        
        // X轴配置
        xAxis = combinedChart.getXAxis();
        xAxis.f(0.5f);
        xAxis.e(0.5f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.h(24f);
        // Five labels are requested, but the formatter below returns text only for whole indices
        // that lie inside xLabels.
        xAxis.setLabelCount(5);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(xAxisLabelColor);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates, so 1.5 shows label 1 and 2.0 shows label 2. Values below 0
                // or at or past the list size get an empty label.
                if (xLabels != null && value >= 0 && value < xLabels.size()) {
                    return xLabels.get((int) value);
                }
                return "";
            }
        });
        
        // 右Y轴配置
        rightAxis = combinedChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        // The bar scale comes from setAxisRange on this axis, but its labels stay hidden. Only the
        // left axis, which drives the line, shows numbers.
        rightAxis.setDrawLabels(false);
        rightAxis.e(0.5f);
        rightAxis.f(0.5f);
        
        // 左Y轴配置
        leftAxis = combinedChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.d(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridColor(borderLineColor);
        leftAxis.setTextColor(labelTextColor);
        leftAxis.setDrawZeroLine(false);
        leftAxis.e(0.5f);
        leftAxis.f(0.5f);
        // Forcing exactly five labels spreads them evenly from the axis minimum to the maximum.
        // For an empty percent line on 0..100 the labels are 0, 25, 50, 75 and 100.
        leftAxis.setLabelCount(5, true);
        
        // 初始化标记视图
        marker = new FinanceChartMarker(context);
        marker.setChartView(combinedChart);
        combinedChart.setMarker(marker);
        
        // 设置触摸事件监听器
        combinedChart.setOnTouchListener(new FinanceChartTouchListener(this));
        
        // This view gets selection callbacks itself and uses them to keep the highlighted flag up
        // to date.
        combinedChart.setOnChartValueSelectedListener(this);
    }
    
    /**
     * Picks the decimal places for left-axis labels from the spread of the data. A range of 0.5
     * gives "##0.00", so 0.25 prints as "0.25". A range of 5 gives "##0.0". A range of 50 gives
     * "#", so 12.7 prints as "13". A range of zero or less falls back to one decimal place.
     */
    protected DecimalFormat createDecimalFormat(float range) {
        if (range <= 0) {
            return new DecimalFormat("##0.0");
        } else if (range < 1) {
            return new DecimalFormat("##0.00");
        } else if (range < 10) {
            return new DecimalFormat("##0.0");
        } else {
            return new DecimalFormat("#");
        }
    }
    /**
     * 创建折线数据
     */
    protected LineData createLineData(List<FinanceChartBean.FinanceLineData> lines) {
        // Builds one line series with one colour per point, and sets up the left axis and its
        // label formatter from the data's spread.
        ArrayList<Entry> entries = new ArrayList<>();
        float maxValue = 0f;
        float minValue = 0f;
        List<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            FinanceChartBean.FinanceLineData data = lines.get(i);
            entries.add(new Entry(data.x, data.y));
            if (data.isHighlighted()) {
                // A hidden point stores a transparent color in the same list as real colors.
                colorList.add(Color.TRANSPARENT);
            } else {
                colorList.add(lineColor);
            }
            
            // The first point seeds both max and min, so the 0f starting values never count. For y
            // values 3, 5 and 12 the range is 9, which gives one decimal place.
            if (i == 0) {
                maxValue = data.y;
                minValue = data.y;
            } else {
                maxValue = Math.max(maxValue, data.y);
                minValue = Math.min(minValue, data.y);
            }
        }
        // With no points the left axis is pinned to 0..1, or to 0..100 in percent mode. Otherwise
        // the bounds are reset so the library fits them to the data again.
        if (lines.size() <= 0) {
            if (lineValuePercent) {
                maxValue = 100.0f;
            } else {
                maxValue = 1.0f;
            }
            leftAxis.setAxisMinimum(0.0f);
            leftAxis.setAxisMaximum(maxValue);
        } else {
            leftAxis.resetAxisMinimum();
            leftAxis.resetAxisMaximum();
        }

        
        // For the empty case the range is 1 or 100, so createDecimalFormat gives "##0.0" or "#".
        // Plain labels then read "0.0" and "1.0", and percent labels read "0%" and "100%".
        float dataRange = Math.abs(maxValue - minValue);
        DecimalFormat decimalFormat = createDecimalFormat(dataRange);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // When there are no points, every label strictly between 0 and the pinned maximum
                // is blanked, so only the two ends show. lineValuePercent is read here each time a
                // label is formatted.
                if (lines.size() <= 0 && value > 0.0f && value < (lineValuePercent ? 100 : 1)) {
                    return "";
                }
                return decimalFormat.format(value) + (lineValuePercent ? "%" : "");
            }
        });

        LineDataSet dataSet = new LineDataSet(entries, "");
        // The same list sets both the segment colours and the dot colours, so a transparent entry
        // hides that point's dot and its segment colour.
        dataSet.setColors(colorList);
        dataSet.setLineWidth(1f);
        dataSet.setCircleColors(colorList);
        dataSet.setCircleRadius(2f);
        dataSet.setCircleColorHole(lineColor);
        dataSet.setDrawCircleHole(false);
        // The line can never be highlighted, so touches select only bars.
        dataSet.setHighlightEnabled(false);
        dataSet.setHighLightColor(Color.TRANSPARENT); // 透明高亮色
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        // Ties the line to the left axis, while the bars use the right axis. The two series are
        // scaled on their own.
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        
        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);
        lineData.setDrawValues(false);
        return lineData;
    }

    /**
     * Gives the height used for zero or empty bars: one 150th of the current right-axis span,
     * never below 0. For an axis of 0..110 that is about 0.733. It reads the axis bounds when
     * called, so setAxisRange has to run before the data is built for the height to fit the new
     * scale.
     */
    private float getBarOffset() {
        return Math.max(0, (rightAxis.getAxisMaximum() - rightAxis.getAxisMinimum()) / 150);
    }

    /**
     * Builds the marker text for a bar. With barDivider 1e8, a value of 2.5e9 becomes 25, shown as
     * "25.00亿元". Divisors above 1e8 use the other unit. Results of 1000 or more, in absolute
     * value, keep one decimal place instead of two. A divisor of 1 or less leaves the value as it
     * is, with no unit.
     */
    private String formatBarValue(float value) {
        String unit = "";
        if (barDivider > 1) {
            value /= barDivider;
            if (barDivider > 100000000) {
                unit = "万亿";
            } else {
                unit = "亿元";
            }
        }
        if (Math.abs(value) < 1000) {
            return String.format(Locale.getDefault(), "%.2f%s", value, unit);
        } else {
            return String.format(Locale.getDefault(), "%.1f%s", value, unit);
        }
    }

    /**
     * 创建柱状图数据
     */
    protected BarData createBarData(List<FinanceChartBean.FinanceBarData> bars) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        // Works out the stub height once, before the loop, so every zero or empty bar in this
        // series gets the same height.
        float offset = getBarOffset();
        // 添加数据
        for (int i = 0; i < bars.size(); i++) {
            FinanceChartBean.FinanceBarData data = bars.get(i);
            if (data.isPlaceholder) {
                colorList.add(R.color.transparent);
                entries.add(new BarEntry(data.x, 0));
            } else if (data.noData || data.isZero()) {
                colorList.add(zeroValueColor);
                entries.add(new BarEntry(data.x, offset));
            } else {
                if (data.value > 0) {
                    colorList.add(barColor);
                    entries.add(new BarEntry(data.x, data.value));
                } else {
                    colorList.add(negativeBarColor);
                    entries.add(new BarEntry(data.x, data.value));
                }
            }
        }
        
        // 创建BarDataSet
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColors(colorList);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(highlightColor);
        // Puts the bars on the right axis, whose range setAxisRange controls.
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        
        // 设置值格式化器 - 使用实际的 bars 数据
        BarData barData = new BarData(dataSet);
        // A width of 0.4 on x steps of 1 leaves a gap of 0.6 between neighbouring bars.
        barData.setBarWidth(0.4f);
        barData.b(11f); // 设置文本大小为11
        barData.a_6(colorList);
        barData.setDrawValues(true);
        barData.setHighlightEnabled(true);
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Each entry's x becomes a list index here, which assumes each bar's x equals its
                // position in bars. An x outside the list, or a placeholder, prints no label.
                int barIndex = (int) entry.getX();
                
                // 边界检查
                boolean isEmptyData = false;
                if (barIndex >= 0 && barIndex < bars.size() && !bars.get(barIndex).isPlaceholder) {
                    isEmptyData = false;
                } else {
                    isEmptyData = true;
                }
                if (isEmptyData) return "";
                
                // 零值或无数据显示为"0"  
                if (bars.get(barIndex).isZero() || bars.get(barIndex).noData) {
                    return "0";
                }

                // 使用自定义格式化器
                if (barValueFormatter != null) {
                    // A formatter passed to setBarValueFormatter takes over only for real non-zero
                    // bars. Placeholders and zero or empty bars are decided above it.
                    return barValueFormatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
                }

                // 默认格式：保留2位小数
                return String.format(Locale.getDefault(),"%.2f",entry.getY());
            }
        });
        
        return barData;
    }
    
    /**
     * 获取标记数据
     */
    public List<FinanceChartMarker.FinanceMarkerData> getMarkerData(
            List<FinanceChartBean.FinanceBarData> bars,
            List<FinanceChartBean.FinanceLineData> lines,
            List<String> labels,
            int index) {
        
        // Rows are added in a fixed order: time, bar, then line. A missing bar or line still adds
        // a row with "-", so the bar and line rows are always present.
        List<FinanceChartMarker.FinanceMarkerData> dataList = new ArrayList<>();
        
        // 添加时间标签
        if (labels != null && index < labels.size()) {
            FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
            data.title = "时间";
            data.value = labels.get(index);
            dataList.add(data);
        }
        

        // 添加柱状图数据
        boolean hasBarData = false;
        // Matches on the bar's x field, not its list position, and stops at the first match.
        for (FinanceChartBean.FinanceBarData bar : bars) {
            if (index == bar.x) {
                FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
                data.title = barLabel;
                // Empty bars show "-". Everything else goes through formatBarValue, so the marker
                // uses the divider and unit, while the bar labels do not.
                data.value = bar.noData ? "-" : formatBarValue(bar.value);
                dataList.add(data);
                hasBarData = true;
                break;
            }
        }
        // 如果没有找到对应的柱状图数据，添加空数据
        if (!hasBarData) {
            FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
            data.title = barLabel;
            data.value = "-";
            dataList.add(data);
        }
        
        // 添加折线图数据
        boolean hasLineData = false;
        // A null line list counts as empty, so only the "-" line row is added.
        for (FinanceChartBean.FinanceLineData line : lines != null ? lines : new ArrayList<FinanceChartBean.FinanceLineData>()) {
            if (index == line.x) {
                FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
                data.title = lineLabel;
                data.value = String.format(Locale.getDefault(), "%.2f%s", line.y, lineValuePercent ? "%" : "");
                // In this single-series marker the line value is tinted: zero and above use
                // positiveColor, below zero uses negativeColor.
                if (line.y >= 0) {
                    data.textColor = positiveColor;
                } else {
                    data.textColor = negativeColor;
                }
                dataList.add(data);
                hasLineData = true;
            }
        }
        // 如果没有找到对应的折线图数据，添加空数据
        if (!hasLineData) {
            FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
            data.title = lineLabel;
            data.value = "-";
            dataList.add(data);
        }
        
        return dataList;
    }
    
    /**
     * 获取双柱图表标记数据
     */
    public List<FinanceChartMarker.FinanceMarkerData> getDualMarkerData(
            List<FinanceChartBean.FinanceBarData> bars,
            List<FinanceChartBean.FinanceBarData> secondBars,
            List<FinanceChartBean.FinanceLineData> lines,
            List<String> labels,
            int index) {
        
        // Works like getMarkerData, with one more row for the second series between the first bar
        // row and the line row. The line value here is not tinted.
        List<FinanceChartMarker.FinanceMarkerData> dataList = new ArrayList<>();
        
        // 添加时间标签
        if (labels != null && index < labels.size()) {
            FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
            data.title = "时间";
            data.value = labels.get(index);
            dataList.add(data);
        }
        
        // 添加第一个柱状图数据
        boolean hasFirstBarData = false;
        for (FinanceChartBean.FinanceBarData bar : bars) {
            if (index == bar.x) {
                FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
                data.title = barLabel;
                data.value = bar.noData ? "-" : formatBarValue(bar.value);
                dataList.add(data);
                hasFirstBarData = true;
                break;
            }
        }
        // 如果没有找到对应的第一个柱状图数据，添加空数据
        if (!hasFirstBarData) {
            FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
            data.title = barLabel;
            data.value = "-";
            dataList.add(data);
        }
        
        // 添加第二个柱状图数据
        boolean hasSecondBarData = false;
        // A null second series counts as empty and gives a "-" row titled secondBarLabel.
        for (FinanceChartBean.FinanceBarData bar : secondBars != null ? secondBars : new ArrayList<FinanceChartBean.FinanceBarData>()) {
            if (index == bar.x) {
                FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
                data.title = secondBarLabel;
                data.value = bar.noData ? "-" : formatBarValue(bar.value);
                dataList.add(data);
                hasSecondBarData = true;
                break;
            }
        }
        // 如果没有找到对应的第二个柱状图数据，添加空数据
        if (!hasSecondBarData) {
            FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
            data.title = secondBarLabel;
            data.value = "-";
            dataList.add(data);
        }
        
        // 添加折线图数据
        boolean hasLineData = false;
        // Stops at the first line point whose x matches the index.
        for (FinanceChartBean.FinanceLineData line : lines != null ? lines : new ArrayList<FinanceChartBean.FinanceLineData>()) {
            if (index == line.x) {
                FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
                data.title = lineLabel;
                data.value = String.format(Locale.getDefault(), "%.2f%s", line.y, lineValuePercent ? "%" : "");
                dataList.add(data);
                hasLineData = true;
                break;
            }
        }
        // 如果没有找到对应的折线图数据，添加空数据
        if (!hasLineData) {
            FinanceChartMarker.FinanceMarkerData data = new FinanceChartMarker.FinanceMarkerData();
            data.title = lineLabel;
            data.value = "-";
            dataList.add(data);
        }
        
        return dataList;
    }
    
    /**
     * 设置图表数据
     * @param bars 柱状图数据
     * @param lines 折线图数据
     * @param labels X轴标签
     */
    public void setChartData(List<FinanceChartBean.FinanceBarData> bars, 
                            List<FinanceChartBean.FinanceLineData> lines, 
                            List<String> labels) {
        // A fresh CombinedData is built on each call, and a null list leaves that kind of data
        // out.
        CombinedData data = new CombinedData();
        
        // 添加柱状图数据
        if (bars != null) {
            data.setData(createBarData(bars));
        }
        
        // 添加折线图数据
        if (lines != null) {
            data.setData(createLineData(lines));
        }
        
        // Installs a new renderer on each call. The false flag marks the single-bar layout; the
        // dual path passes true.
        combinedChart.setRenderer(new FinanceChartCombinedRender(combinedChart, combinedChart.getAnimator(), 
                                combinedChart.getViewPortHandler(),
                                false));
        // 设置数据
        combinedChart.setData(data);
        combinedChart.invalidate();
        
        // 设置标记监听器
        marker.setFinanceMarkerListener(new FinanceChartMarker.FinanceMarkerListener() {
            @Override
            public List<FinanceChartMarker.FinanceMarkerData> getMarkerData(int index) {
                // The listener keeps these very lists, so the marker reads them again each time it
                // is asked for rows.
                return FinanceChartView.this.getMarkerData(bars, lines, labels, index);
            }
        });
        
        // These fields are set after invalidate, but the x-axis formatter reads xLabels only when
        // the chart draws.
        this.xLabels = labels;
        this.barItems = bars;
    }
    
    /**
     * 设置双柱图表数据
     * @param bars 第一个柱状图数据
     * @param secondBars 第二个柱状图数据
     * @param lines 折线图数据
     * @param labels X轴标签
     */
    public void setDualChartData(List<FinanceChartBean.FinanceBarData> bars,
                              List<FinanceChartBean.FinanceBarData> secondBars,
                              List<FinanceChartBean.FinanceLineData> lines, 
                              List<String> labels) {
        // Both series present gives grouped bars. If only one is present, it is drawn as a single
        // series with createBarData's colours and formatter.
        CombinedData data = new CombinedData();
        
        // 添加双柱状图数据
        if (bars != null && secondBars != null){
            data.setData(createDualBarData(bars, secondBars));
        } else if (bars != null){
            data.setData(createBarData(bars));
        } else if (secondBars != null){
            data.setData(createBarData(secondBars));
        }
        
        // 添加折线图数据
        if (lines != null) {
            data.setData(createLineData(lines));
        }
        
        // The renderer gets true even when the code above fell back to a single series.
        combinedChart.setRenderer(new FinanceChartCombinedRender(combinedChart, combinedChart.getAnimator(),
                                combinedChart.getViewPortHandler(),
                                true));
        // 设置数据
        combinedChart.setData(data);
        combinedChart.invalidate();
        
        // 设置标记监听器
        marker.setFinanceMarkerListener(new FinanceChartMarker.FinanceMarkerListener() {
            @Override
            public List<FinanceChartMarker.FinanceMarkerData> getMarkerData(int index) {
                return FinanceChartView.this.getDualMarkerData(bars, secondBars, lines, labels, index);
            }
        });
        
        this.xLabels = labels;
        this.barItems = bars;
        this.secondBarItems = secondBars;
    }

    /**
     * Two values count as close when they differ by less than one 30th of the right-axis span.
     * With a span of 300, values 100 and 105 differ by about 0.017 of it, so they are close. A
     * zero span counts as close every time.
     */
    private boolean isNearValue(float curValueY, float otherValueY) {
        float rangeY = rightAxis.getAxisMaximum() - rightAxis.getAxisMinimum();
        if (rangeY == 0){
            return true;
        }
        // The absolute value makes the test the same in both directions.
        return Math.abs((curValueY - otherValueY) / rangeY) < 1f / 30;
    }

    /**
     * 创建双柱状图数据
     */
    protected BarData createDualBarData(List<FinanceChartBean.FinanceBarData> bars, List<FinanceChartBean.FinanceBarData> secondBars) {
        // 第一个柱状图数据
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        // 第二个柱状图数据
        ArrayList<BarEntry> entries2 = new ArrayList<>();

        // There are separate fill and value text colour lists for each series, kept in step with
        // that series' entries.
        List<Integer> colorList1 = new ArrayList<>();
        List<Integer> colorList2 = new ArrayList<>();
        List<Integer> valueColorList1 = new ArrayList<>();
        List<Integer> valueColorList2 = new ArrayList<>();
        // Both series share one stub height, so zero bars line up across the pair.
        float offset = getBarOffset();
        
        for (int i = 0; i < bars.size(); i++) {
            FinanceChartBean.FinanceBarData data = bars.get(i);
            if (data.isPlaceholder) {
                colorList1.add(R.color.transparent);
                valueColorList1.add(R.color.transparent);
                entries1.add(new BarEntry(data.x, 0));
            } else if (data.noData || data.isZero()) {
                colorList1.add(zeroValueColor);
                valueColorList1.add(zeroValueColor);
                entries1.add(new BarEntry(data.x, offset));
            } else {
                // Real bars in the first series get secondBarValueColor text, while the second
                // series uses its own bar colour for text.
                valueColorList1.add(secondBarValueColor);
                colorList1.add(barColor);
                entries1.add(new BarEntry(data.x, data.value));
            }
        }

        for (int i = 0; i < secondBars.size(); i++) {
            FinanceChartBean.FinanceBarData data = secondBars.get(i);
            if (data.isPlaceholder) {
                colorList2.add(R.color.transparent);
                valueColorList2.add(R.color.transparent);
                entries2.add(new BarEntry(data.x, 0));
            } else if (data.noData || data.isZero()) {
                colorList2.add(zeroValueColor);
                valueColorList2.add(zeroValueColor);
                entries2.add(new BarEntry(data.x, offset));
            } else {
                colorList2.add(secondBarColor);
                valueColorList2.add(secondBarColor);
                entries2.add(new BarEntry(data.x, data.value));
            }
        }
        
        // 创建第一个BarDataSet（左侧）
        BarDataSet dataSet1 = new BarDataSet(entries1, "");
        dataSet1.setColors(colorList1);
        dataSet1.setValueTextColors(valueColorList1);
        dataSet1.setValueTextSize(9f);
        // Only the first series takes a highlight, so a selection always refers to its entries.
        dataSet1.setHighlightEnabled(true);
        dataSet1.setHighLightColor(highlightColor);
        dataSet1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        
        // 创建第二个BarDataSet（右侧）
        BarDataSet dataSet2 = new BarDataSet(entries2, "");
        dataSet2.setColors(colorList2);
        dataSet2.setValueTextColors(valueColorList2);
        dataSet2.setValueTextSize(9f);
        // The second series can't be highlighted, so a highlight never lands on it.
        dataSet2.setHighlightEnabled(false);
        dataSet2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        
        // 合并数据集
        BarData barData = new BarData(dataSet1, dataSet2);
        // With groupBars(-0.5, 0.3, 0.15), each group takes (0.2 + 0.15) * 2 + 0.3 = 1.0 x unit.
        // Group i starts at i - 0.5, the first bar's centre moves to i - 0.175 and the second's to
        // i + 0.175. The i-th entry of each series goes into group i.
        barData.setBarWidth(0.2f);
        // 设置值格式化器 - 使用实际的 bars 数据
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // After grouping, the x values sit at i ± 0.175, so rounding recovers i. A cast
                // would truncate 0.825 to 0 and pick the wrong bar.
                int barIndex = Math.round(entry.getX());
                
                // 根据数据集索引使用不同的数据源
                boolean isEmptyData = false;
                boolean isOverlapping = false;
                
                // dataSetIndex 0 is the first series and anything else is the second. Each branch
                // checks its own list and then compares against the other list's value at the same
                // index.
                if (dataSetIndex == 0) {
                    // 第一个柱状图的数据
                    if (barIndex >= 0 && barIndex < bars.size() && !bars.get(barIndex).isPlaceholder) {
                        isEmptyData = false;
                    } else{
                        isEmptyData = true;
                    }
                    if (isEmptyData) return "";
                    
                    // 无数据或零值显示为"0"  
                    if (bars.get(barIndex).noData || bars.get(barIndex).isZero()) {
                        return "0";
                    }
                    // 检查是否与第二个柱状图数值重合
                    if (barIndex < secondBars.size()) {
                        // Compares with the second series' raw value at this index, whatever that
                        // bar's flags say.
                        float secondValue = secondBars.get(barIndex).value;
                        isOverlapping = isNearValue(value, secondValue);
                    }
                    
                } else {
                    if (barIndex >= 0 && barIndex < secondBars.size() && !secondBars.get(barIndex).isPlaceholder) {
                        isEmptyData = false;
                    } else{
                        isEmptyData = true;
                    }
                    if (isEmptyData) return "";
                    
                    // 无数据或零值显示为"0"  
                    if (secondBars.get(barIndex).noData || secondBars.get(barIndex).isZero()) {
                        return "0";
                    }
                    // 检查是否与第一个柱状图数值重合
                    if (barIndex < bars.size()) {
                        float firstValue = bars.get(barIndex).value;
                        // The first series' raw value at this index is the other side of the
                        // comparison.
                        isOverlapping = isNearValue(firstValue, value);
                    }
                }

                // 使用自定义格式化器
                if (multiBarValueFormatterListener != null) {
                    // The overlap result goes in as the listener's second argument, so the
                    // listener can shorten or drop labels that would sit on top of each other.
                    return multiBarValueFormatterListener.formatValue(value, isOverlapping);
                }

                // 默认格式：保留2位小数
                return String.format(Locale.getDefault(),"%.2f",entry.getY());
            }
        });
        
        // 将两组柱子分组排列
        barData.groupBars(-0.5f,0.3f,0.15f);
        return barData;
    }
    
    /**
     * 设置柱状图颜色
     */
    public void setBarColor(int color) {
        // Colours are copied into the colour lists while data sets are built, so a change shows
        // only after the next setChartData or setDualChartData.
        this.barColor = color;
    }
    
    /**
     * 设置两个柱状图颜色
     */
    public void setBarColors(int color1, int color2) {
        // Sets the fill of the first and second series in the dual layout. The single layout uses
        // only the first colour.
        this.barColor = color1;
        this.secondBarColor = color2;
    }

    /**
     * 设置负值柱状图颜色
     */
    public void setNegativeColor(int color) {
        this.negativeBarColor = color;
    }
    
    /**
     * 设置折线图颜色
     */
    public void setLineColor(int color) {
        this.lineColor = color;
    }
    
    /**
     * 设置轴范围
     */
    public void setAxisRange(float min, float max) {
        // Both bounds are widened by 10 percent before the cases below use them. For min -5 and
        // max 30 that gives -5.5 and 33.
        float rangeMin = min * 1.1f;
        float rangeMax = max * 1.1f;
        
        // Only the raw bounds are checked here, not the widened ones. For all-zero data the axis
        // becomes 0..100, so the stub height is 100 / 150.
        if (max == 0 && min == 0) {
            //全为0时，上轴显示100，下轴显示0
            rightAxis.setAxisMaximum(100f);
            rightAxis.setAxisMinimum(0f);
        } else {
            if (min >= 0){
                //最小值不小于0时，上轴显示max*1.1f 下轴显示0
                rightAxis.setAxisMaximum(rangeMax);
                rightAxis.setAxisMinimum(0f);
                rightAxis.setLabelCount(0);
            } else {
                // For min -30 and max 5, the widened values are -33 and 5.5. Since 5.5 * 3 = 16.5
                // < 33, the axis becomes -33..11. For min -5 and max 30, 33 > 5.5 * 3, so the next
                // branch gives -11..33. For min -20 and max 30 neither branch applies, and the
                // axis becomes symmetric at -33..33.
                if (rangeMax <= 0 || rangeMax * 3 < Math.abs(rangeMin)) {
                    //最大值<=0或者最大值比最小值绝对值的1/3还小时，上轴显示最小值绝对值的1/3，下轴显示最小值的1.1倍
                    rightAxis.setAxisMaximum(Math.abs(rangeMin) / 3);
                    rightAxis.setAxisMinimum(rangeMin);
                } else if (rangeMax > Math.abs(rangeMin) * 3) {
                    //最大值大于3倍最小值绝对值时，上轴显示最大值，下轴显示最大值的-1/3
                    rightAxis.setAxisMaximum(rangeMax);
                    rightAxis.setAxisMinimum(rangeMax * (-1) / 3);
                } else {
                    //否则上下轴对称
                    rangeMax = Math.max(rangeMax, Math.abs(rangeMin));
                    // Takes the larger of the two magnitudes, so zero sits in the middle of the
                    // axis.
                    rightAxis.setAxisMaximum(rangeMax);
                    rightAxis.setAxisMinimum(rangeMax * -1);
                }
            }
        }
    }

    /**
     * Used only by the single-series bar labels. The dual layout uses
     * multiBarValueFormatterListener instead.
     */
    public void setBarValueFormatter(IValueFormatter formatter) {
        this.barValueFormatter = formatter;
    }

    /**
     * A value of 1 or less turns off conversion in formatBarValue. Bar labels drawn on the chart
     * don't use it.
     */
    public void setBarDividedValue(float value) {
        this.barDivider = value;
    }

    /**
     * Titles for the marker rows. A title that was never set stays null.
     */
    public void setLabels(String barLabel, String secondBarLabel, String lineLabel) {
        this.barLabel = barLabel;
        this.secondBarLabel = secondBarLabel;
        this.lineLabel = lineLabel;
    }
    /**
     * Leaves secondBarLabel as it was, which is enough for the single layout.
     */
    public void setBarAndLineLabels(String barLabel, String lineLabel) {
        this.barLabel = barLabel;
        this.lineLabel = lineLabel;
    }
    
    /**
     * 获取图表数据的最大X值
     */
    public float getChartXMax() {
        // Starts at 0 and skips placeholders, so it returns 0 when there are no real bars. Both
        // stored series are checked.
        float maxX = 0;
        if (barItems != null) {
            for (FinanceChartBean.FinanceBarData data : barItems) {
                if (!data.isPlaceholder && data.x > maxX) {
                    maxX = data.x;
                }
            }
        }
        
        // 如果有第二个柱状图数据，也要检查它们的最大X值
        if (secondBarItems != null) {
            for (FinanceChartBean.FinanceBarData data : secondBarItems) {
                if (!data.isPlaceholder && data.x > maxX) {
                    maxX = data.x;
                }
            }
        }
        
        return maxX;
    }

    /**
     * Tracks whether a selection is active, using the chart's selection callbacks.
     */
    private boolean highlighted = false;
    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Only a non-null highlight sets the flag. A null one leaves it as it was.
        if (h != null) {
            highlighted = true;
        }
    }

    @Override
    public void onNothingSelected() {
        // Clears the flag when the chart reports that nothing is selected.
        highlighted = false;
    }
    /**
     * Formats bar labels in the dual layout. It is called only for real non-zero bars, after the
     * overlap check.
     */
    private MultiBarValueFormatterListener multiBarValueFormatterListener;

    /**
     * The second parameter gets the overlap result from isNearValue.
     */
    public interface MultiBarValueFormatterListener {
        String formatValue(float value, boolean toBeDeleted);
    }

    public void setMultiBarValueFormatterListener(MultiBarValueFormatterListener multiBarValueFormatterListener) {
        this.multiBarValueFormatterListener = multiBarValueFormatterListener;
    }

    /**
     * Affects the label suffix and the marker's "%" each time they are formatted. It also sets the
     * empty-line axis maximum, but only when set before the data call.
     */
    public void setLineValuePercent(boolean lineValuePercent) {
        this.lineValuePercent = lineValuePercent;
    }

    /**
     * Moves highlight positions that fall outside the viewport to a point worked out from the
     * handler, then passes the call on to the superclass.
     */
    @Override
    protected void c(Canvas c) {
        // With no a_14, the method returns without reaching super.c.
        if (a_14 == null)
            return;

        // 高亮点不在内容区域内时，将其绘制位置移到内容区域中心
        for (Highlight highlight : a_14) {
            // Copies the highlight's two coordinates into a pair so the viewport handler can test
            // them.
            float[] pixels = new float[] {highlight.e(), highlight.f()};
            ViewPortHandler viewPortHandler = getViewPortHandler();
            if (! viewPortHandler.a_8(pixels[0], pixels[1])) {
                // The Highlight objects are changed in place, so the new position stays on them
                // after this draw.
                highlight.a(viewPortHandler.f() + (viewPortHandler.g() - viewPortHandler.f())/2f,
                        viewPortHandler.e() + (viewPortHandler.h() - viewPortHandler.e())/2f);
            }
        }
        // Called only after every highlight has been checked, so the superclass works with the
        // changed positions.
        super.c(c);
    }
}
