/*
 * Draws a session chart of net inflow against an index line, with optional hgt and sgt inflow
 * lines switched by two buttons, or a closed-market notice in place of the chart. setHangqingData
 * is the single entry point: it keeps the data, picks chart or notice from closeFlag, puts the
 * index on the left axis and every flow line on the right, then posts a step that styles the
 * breathing dot on the total line. doMinuteBreathPointUpdate repeats that dot step by finding the
 * total line through its "flowIn" label. getMarkerData builds tooltip rows from the same stored
 * data and toggle flags, so chart and tooltip stay in step.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.IMinuteBreathPointUpdater;
import com.tencent.portfolio.graphics.data.MinutePointAnimationListener;
import com.tencent.portfolio.market.data.HsIndexMinuteData;
import com.tencent.portfolio.market.data.HsRealtimeFundFlowData;
import com.tencent.portfolio.market.data.HsRealtimeHangqingData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.chart.SdChartMarkerData;
import com.tencent.portfolio.widget.chart.SdChartMarkerView;
import com.tencent.portfolio.widget.chart.SdChartTouchListener;
import com.tencent.portfolio.x2c.X2C;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HsDaPanAnalysisNorthFlow extends FrameLayout implements IMinuteBreathPointUpdater, SdChartMarkerView.SdChartViewMarkerListener {

    private View chartLayout;//图表布局
    private HsDaPanAnalysisNorthFlowGridView gridView;//grid线，由普通View实现
    private HsDaPanAnalysisChart chart;//走势图
    private TextView closeTips;//休市提示
    private HsDaPanAnalysisCheckButton hgtCheck;//沪股通、深股通两个button
    private HsDaPanAnalysisCheckButton sgtCheck;

    // 跳动缓冲点
    private GMinuteBreathPoint breathPoint;
    /**
     * Icon set on the last entry of the total line only, built once in initView from the
     * translucent accent colour.
     */
    private Drawable lastPointDrawable;

    // 走势图颜色
    private int accentColor = DesignSpecificationColorUtil.getColor(TPColor.Orange);//走势图主线（净买入）的颜色
    private int indexLineColor = SkinResourcesUtils.getColor(R.color.dapan_analysis_north_flow_index_line_color);//指数线的颜色
    /**
     * The accent colour at 40% alpha, used for the last-point icon.
     */
    private int translucentAccentColor = ValueUtils.colorWithAlpha(0.4f, accentColor);//半透明的主线颜色
    private int hgtLineColor = SkinResourcesUtils.getColor(R.color.dapan_analysis_north_flow_hgt_line_color);//沪股通走势图颜色
    private int sgtLineColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);//深股通走势图颜色
    private int markerBackgroundColor = DesignSpecificationColorUtil.getColor(TPColor.ContentLayer);
    private int markerBorderColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyDivider);
    private int markerLabelColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray);
    private int markerValueColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
    private final int markerShadowColor = Color.parseColor("#10000000");
    /**
     * Used as the circle-hole radius of the total line.
     */
    private final float lineWidth = 2.5f;


    /**
     * Both toggles start off, so only the total and index lines show until a button is clicked;
     * setHangqingData and getMarkerData both read them.
     */
    private boolean hgtChecked = false;
    private boolean sgtChecked = false;

    // 每次数据刷新，需要存下来使用的对象
    private HsRealtimeHangqingData hangqingData;

    private SdChartMarkerView markerView;
    /**
     * One instance reused across touches by resetMarkerData, so each call to getMarkerData clears
     * the rows it returned last time.
     */
    private SdChartMarkerData markerData;
    private SdChartTouchListener touchListener;

    /**
     * Each constructor hands off to initView, which inflates and wires the same layout; no
     * attributes are read.
     */
    public HsDaPanAnalysisNorthFlow(Context context) {
        super(context);
        initView(context);
    }

    public HsDaPanAnalysisNorthFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HsDaPanAnalysisNorthFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * chart must be found before the marker is bound to it and before the axes are set up, which
     * is why the lookups come first.
     */
    private void initView(Context context) {
        X2C.inflate(context, R.layout.market_05_listview_header_sczl_north_flow, this, true);
        chartLayout = findViewById(R.id.dapan_analysis_chart_layout);
        gridView = (HsDaPanAnalysisNorthFlowGridView) findViewById(R.id.dapan_analysis_north_flow_grid);
        chart = (HsDaPanAnalysisChart) findViewById(R.id.finance_item_chart);
        closeTips = (TextView) findViewById(R.id.dapan_analysis_close_tips);
        hgtCheck = (HsDaPanAnalysisCheckButton) findViewById(R.id.dapan_analysis_north_flow_hgt_check);
        hgtCheck.setCheckedColor(SkinResourcesUtils.getColor(R.color.dapan_analysis_north_flow_hgt_line_color));
        sgtCheck = (HsDaPanAnalysisCheckButton) findViewById(R.id.dapan_analysis_north_flow_sgt_check);
        sgtCheck.setCheckedColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
        // The click target is the container view, not the check button. The handler flips the
        // flag, updates the button, then rebuilds the chart from the stored data; while no data is
        // stored, setHangqingData returns at once and only the button changes.
        findViewById(R.id.dapan_analysis_north_flow_hgt).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hgtChecked = !hgtChecked;
                        hgtCheck.setCheckState(hgtChecked);
                        setHangqingData(hangqingData);
                    }
                }
        );
        findViewById(R.id.dapan_analysis_north_flow_sgt).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sgtChecked = !sgtChecked;
                        sgtCheck.setCheckState(sgtChecked);
                        setHangqingData(hangqingData);
                    }
                }
        );
        // 最后一个数据点使用的圆点图标
        int alphaWhite = ValueUtils.colorWithAlpha(0.9f, DesignSpecificationColorUtil.getColor(TPColor.ContentLayer));
        // Built once, so every data refresh reuses the same icon object for the newest point.
        lastPointDrawable = ResourceUtil.createRoundedDrawableWithStroke(4, alphaWhite, translucentAccentColor, 1);
        // The view is passed in a WeakReference, so the listener's reference does not on its own
        // keep this view reachable.
        MinutePointAnimationListener listener = new MinutePointAnimationListener(new WeakReference<>(this));
        breathPoint = new GMinuteBreathPoint(listener);
        breathPoint.setInnerColor(accentColor);

        markerView = new SdChartMarkerView(getContext());
        markerView.setChartView(chart);
        markerView.setMarkerListener(this);
        markerView.setMarkerBackground(markerBackgroundColor);
        markerView.setMarkerBorderColor(markerBorderColor);
        markerView.setMarkerShadowColor(markerShadowColor);
        markerView.setOffset(9.5f,-3f);
        markerView.updateBackground();

        //走势图属性
        chart.setMarker(markerView);
        // Three forced labels per axis, as many as the horizontal lines the grid view draws.
        chart.getAxisLeft().setDrawLabels(true);
        chart.getAxisLeft().setLabelCount(3, true);
        chart.getAxisRight().setDrawLabels(true);
        chart.getAxisRight().setLabelCount(3, true);
        //右边坐标轴的数值格式
        final DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        chart.getAxisRight().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return decimalFormat.format(value);
            }
        });
        // Installed through setOnTouchListener, so it gets the chart's touch events first and
        // drives the highlight that shows the marker.
        touchListener = new SdChartTouchListener(chart);
        touchListener.setHighlightKeepTime(0);
        touchListener.setSingleTapHighlightEnable(true);
        touchListener.setHighlightReportInfo("hq.hstab.analysis_north_graph_click");
        //设置走势图的点击监听
        chart.setOnTouchListener(touchListener);
    }

    /**
     * Exactly one of the chart layout and the closed notice is visible after each call.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            chartLayout.setVisibility(VISIBLE);
            closeTips.setVisibility(GONE);
        } else {
            chartLayout.setVisibility(GONE);
            closeTips.setVisibility(VISIBLE);
        }
    }

    /**
     * True when MarketsStatus reports market 1 or market 2 open.
     */
    private boolean isTradingTime() {
        return MarketsStatus.shared().isMarketOpen(1) || MarketsStatus.shared().isMarketOpen(2);
    }

    /**
     * 在画图之前根据当前状态刷新buffer point的呼吸动画的状态。
     * @param breathPoint breath state
     */
    private void setGMinuteBreathPointStateBeforeRender(GMinuteBreathPoint breathPoint) {
        // Only starts the pulse when it is not already running, so repeated renders during trading
        // do not restart it; outside trading the pulse is switched off but the object is kept.
        if (isTradingTime()) {
            if (!breathPoint.isAnimRunning()) {
                breathPoint.initGMinuteBreathPoint();
                breathPoint.setInnerColor(accentColor);
                breathPoint.startGMinuteBreathPointAnim();
            }
            breathPoint.setGMinuteBreathPointAnimState(true);
        } else {
            breathPoint.setGMinuteBreathPointAnimState(false);
        }
    }

    /**
     * No-op on a null data set or dot. The circle radius grows with the dot's outer width: an
     * outer width of 6 gives 2.5 + 2 = 4.5.
     */
    private void applyBreathPoint(LineDataSet dataSet, GMinuteBreathPoint breathPoint) {
        if (dataSet == null || breathPoint == null) return;
        setGMinuteBreathPointStateBeforeRender(breathPoint);
        if (breathPoint.canDraw) {
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(2.5f + breathPoint.outterWidth / 3.0f);
            dataSet.setCircleColor(breathPoint.outterColor);
        } else {
            dataSet.setDrawCircles(false);
        }
    }

    public void setHangqingData(HsRealtimeHangqingData hangqingData) {
        // Stored before the null check, so passing null clears the data and getMarkerData then
        // returns null, while the chart keeps what it last showed.
        this.hangqingData = hangqingData;
        if (hangqingData == null) return;

        // On a closed flag only the notice changes; the chart data is left as it was.
        if (hangqingData.closeFlag) {
            setContentVisible(false);
        } else {
            setContentVisible(true);
            // A list counts as empty when it is null or has no items.
            boolean noFlowInData = hangqingData.mFlowList == null || hangqingData.mFlowList.size() == 0;
            boolean noIndexData = hangqingData.mIndexMinuteSet == null || hangqingData.mIndexMinuteSet.size() == 0;

            // With neither series present the chart is cleared, which also makes
            // doMinuteBreathPointUpdate return early.
            if (noFlowInData && noIndexData) {
                chart.setData(null);
                chart.postInvalidate();
            } else {
                // 价格走势数据
                LineData lineData = new LineData();

                // 三个数据：总净流入，沪股通净流入，深股通净流入
                List<Entry> totalEntries = new ArrayList<>();
                List<Entry> hgtEntries = new ArrayList<>();
                List<Entry> sgtEntries = new ArrayList<>();
                if (!noFlowInData) {
                    // The x value is the list position, so flow and index points line up by
                    // position, not by time. Only the last entry carries the icon, and hgt and sgt
                    // points are collected only for lines that are toggled on.
                    for (int ii = 0; ii < hangqingData.mFlowList.size(); ii++) {
                        HsRealtimeFundFlowData flowData = hangqingData.mFlowList.get(ii);
                        if (ii == hangqingData.mFlowList.size() - 1) {
                            Entry lastEntry = new Entry(ii, flowData.getTotalFlowIn(), lastPointDrawable);
                            totalEntries.add(lastEntry);
                        } else {
                            totalEntries.add(new Entry(ii, flowData.getTotalFlowIn()));
                        }
                        if (hgtChecked) hgtEntries.add(new Entry(ii, flowData.getHgtFlowIn()));
                        if (sgtChecked) sgtEntries.add(new Entry(ii, flowData.getSgtFlowIn()));
                    }
                }

                if (!noIndexData) {
                    List<Entry> indexEntries = new ArrayList<>();

                    // The index series uses the left axis because its price scale differs from the
                    // flow amounts on the right.
                    for(int ii = 0; ii < hangqingData.mIndexMinuteSet.size(); ii++) {
                        HsIndexMinuteData minuteData = hangqingData.mIndexMinuteSet.get(ii);
                        float indexPrice = minuteData.price;
                        Entry entry = new Entry(ii, indexPrice);
                        indexEntries.add(entry);
                    }

                    // Added first, ahead of the flow lines in the data set list.
                    LineDataSet indexDataSet = new LineDataSet(indexEntries, "index"); // add entries to dataset
                    indexDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    indexDataSet.setDrawCircleHole(false);
                    indexDataSet.setDrawCircles(false);
                    indexDataSet.setDrawValues(false);
                    indexDataSet.setColor(indexLineColor);  // 指数线颜色
                    indexDataSet.setValueTextColor(markerValueColor);
                    lineData.addDataSet(indexDataSet);
                }

                // 总净买入线的样式
                LineDataSet totalLine = new LineDataSet(totalEntries, "flowIn"); // add entries to dataset
                totalLine.setAxisDependency(YAxis.AxisDependency.RIGHT);
                totalLine.setDrawCircleHole(true);
                totalLine.setCircleHoleRadius(lineWidth);
                totalLine.setCircleColorHole(accentColor);
                totalLine.setColor(accentColor);
                totalLine.setHighLightColor(accentColor);
                totalLine.setValueTextSize(10f);
                totalLine.setValueTextColor(markerValueColor);
                totalLine.setHighlightLineWidth(1.2f);
                // The total line is the only one with point values drawn.
                totalLine.setDrawValues(true);
                lineData.addDataSet(totalLine);

                // Each toggled line goes on the right axis beside the total line, with no circles
                // or values.
                if (hgtChecked) {
                    LineDataSet hgtLine = new LineDataSet(hgtEntries, "hgt"); // add entries to dataset
                    hgtLine.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    hgtLine.setDrawCircleHole(false);
                    hgtLine.setDrawCircles(false);
                    hgtLine.setDrawValues(false);
                    hgtLine.setColor(hgtLineColor); // 沪股通走势图颜色
                    hgtLine.setValueTextColor(markerValueColor);
                    lineData.addDataSet(hgtLine);
                }
                if (sgtChecked) {
                    LineDataSet shgLine = new LineDataSet(sgtEntries, "sgt"); // add entries to dataset
                    shgLine.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    shgLine.setDrawCircleHole(false);
                    shgLine.setDrawCircles(false);
                    shgLine.setDrawValues(false);
                    shgLine.setColor(sgtLineColor); // 深股通走势图颜色
                    shgLine.setValueTextColor(markerValueColor);
                    lineData.addDataSet(shgLine);
                }

                // The dot is styled in a posted task, so it runs on the UI thread after the
                // current work; each refresh posts its own task bound to the line it just built.
                chart.setData(lineData);
                final LineDataSet finalTotalLine = totalLine;
                post(new Runnable() {
                    @Override
                    public void run() {
                        applyBreathPoint(finalTotalLine, breathPoint);
                        chart.postInvalidate();
                    }
                });
            }
        }
    }

    @Override
    public void doMinuteBreathPointUpdate() {
        LineData lineData = chart.getData();
        if (lineData == null) return;
        LineDataSet totalLine = (LineDataSet) lineData.getDataSetByLabel("flowIn", true);
        if (totalLine != null) {
            applyBreathPoint(totalLine, breathPoint);
            chart.postInvalidate();
        }
    }

    /**
     * 复用marker Data
     * @return 复用的Data
     */
    private SdChartMarkerData resetMarkerData() {
        // The first call creates the object with a width of 140; later calls only clear the rows,
        // so the same instance is always returned.
        if (markerData == null) {
            markerData = new SdChartMarkerData();
            markerData.markerDatas = new ArrayList<>();
            markerData.markerWidth = 140f;
        } else {
            markerData.markerDatas.clear();
        }
        return markerData;
    }

    /**
     * Values within ±0.001 count as flat: 0.0005 gets the flat colour, 0.002 the up colour, -0.5
     * the down colour.
     */
    private int colorForValue(float value) {
        return value > 0.001 ? ColorFontStyle.getUpColor() : value < -0.001 ? ColorFontStyle.getDownColor() : DesignSpecificationColorUtil.getColor(TPColor.Ping);
    }

    @Override
    public SdChartMarkerData getMarkerData(int index)
    {
        if (hangqingData == null) return null;

        boolean noFlowInData = hangqingData.mFlowList == null || hangqingData.mFlowList.isEmpty();
        boolean noIndexData = hangqingData.mIndexMinuteSet == null || hangqingData.mIndexMinuteSet.isEmpty();

        if (noFlowInData && noIndexData) {
            return null;
        }

        SdChartMarkerData newMarkerData = resetMarkerData();

        // Out-of-range indexes give null here rather than throwing.
        HsRealtimeFundFlowData flowData = (!noFlowInData && (index < hangqingData.mFlowList.size())) ? hangqingData.mFlowList.get(index) : null;

        if (flowData != null) {
            SdChartMarkerData.MarkerData timeMarkerData = new SdChartMarkerData.MarkerData();
            timeMarkerData.label = "时间";
            timeMarkerData.labelFont = 10;
            timeMarkerData.labelColor = markerLabelColor;
            timeMarkerData.value = flowData.getDateLabel();
            timeMarkerData.valueFont = 10;
            timeMarkerData.valueColor = markerValueColor;
            timeMarkerData.valueBold = true;

            newMarkerData.markerDatas.add(timeMarkerData);

            SdChartMarkerData.MarkerData totalFlowMarkerData = new SdChartMarkerData.MarkerData();
            totalFlowMarkerData.label = "总净买入";
            totalFlowMarkerData.labelFont = 10;
            totalFlowMarkerData.labelColor = markerLabelColor;
            totalFlowMarkerData.value = flowData.getTotalFlowInLabel();
            totalFlowMarkerData.valueFont = 10;

            totalFlowMarkerData.valueColor = colorForValue(flowData.getTotalFlowIn());

            totalFlowMarkerData.valueBold = true;
            newMarkerData.markerDatas.add(totalFlowMarkerData);
        }

        HsIndexMinuteData indexData = noIndexData || index >= hangqingData.mIndexMinuteSet.size() ? null : hangqingData.mIndexMinuteSet.get(index);
        if (indexData != null) {
            SdChartMarkerData.MarkerData indexMarkerData = new SdChartMarkerData.MarkerData();
            indexMarkerData.label = "上证指数";
            indexMarkerData.labelFont = 10;
            indexMarkerData.labelColor = markerLabelColor;
            // Two decimals in the default locale, e.g. 3012.5 shows as "3012.50", with a comma
            // separator in locales that use one.
            indexMarkerData.value = String.format(Locale.getDefault(), "%.2f", indexData.price);
            indexMarkerData.valueFont = 10;
            indexMarkerData.valueColor = markerValueColor;
            indexMarkerData.valueBold = true;

            newMarkerData.markerDatas.add(indexMarkerData);
        }

        // The hgt and sgt rows need a flow point and their toggle on, matching the lines drawn on
        // the chart.
        if (flowData != null) {
            if (hgtChecked) {
                SdChartMarkerData.MarkerData hgtFlowMarkerData = new SdChartMarkerData.MarkerData();
                hgtFlowMarkerData.label = "沪股通资金买入";
                hgtFlowMarkerData.labelFont = 10;
                hgtFlowMarkerData.labelColor = markerLabelColor;
                hgtFlowMarkerData.value = flowData.getHgtFlowInLabel();
                hgtFlowMarkerData.valueFont = 10;
                hgtFlowMarkerData.valueColor = colorForValue(flowData.getHgtFlowIn());
                hgtFlowMarkerData.valueBold = true;

                newMarkerData.markerDatas.add(hgtFlowMarkerData);
            }

            if (sgtChecked) {
                SdChartMarkerData.MarkerData sgtFlowMarkerData = new SdChartMarkerData.MarkerData();
                sgtFlowMarkerData.label = "深股通资金买入";
                sgtFlowMarkerData.labelFont = 10;
                sgtFlowMarkerData.labelColor = markerLabelColor;
                sgtFlowMarkerData.value = flowData.getSgtFlowInLabel();
                sgtFlowMarkerData.valueFont = 10;
                sgtFlowMarkerData.valueColor = colorForValue(flowData.getSgtFlowIn());
                sgtFlowMarkerData.valueBold = true;

                newMarkerData.markerDatas.add(sgtFlowMarkerData);
            }
        }

        return newMarkerData;
    }

}
