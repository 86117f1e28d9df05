/*
 * Shows a market-sentiment line chart over a colored band backdrop and fills its tap marker from
 * the current quote data. The constructors inflate the layout and wire the chart, marker view and
 * touch listener once. After that, breath-point animation ticks come back through
 * doMinuteBreathPointUpdate, which restyles the dataset labelled "ratio" and redraws. A tap makes
 * the marker view call getMarkerData with the touched index, which reads hangqingData. The marker,
 * the animation callback and HsDaPanAnalysisRatioFlowTask all share the chart and breathPoint
 * fields.
 */
package com.tencent.portfolio.market.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.IMinuteBreathPointUpdater;
import com.tencent.portfolio.graphics.data.MinutePointAnimationListener;
import com.tencent.portfolio.market.data.HsIndexMinuteData;
import com.tencent.portfolio.market.data.HsRealtimeHangqingData;
import com.tencent.portfolio.market.data.HsRealtimeUpsRatioData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.chart.SdChartMarkerData;
import com.tencent.portfolio.widget.chart.SdChartMarkerView;
import com.tencent.portfolio.widget.chart.SdChartTouchListener;
import com.tencent.portfolio.x2c.X2C;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 市场情绪图
 */

public class HsDaPanAnalysisRatio extends FrameLayout implements IMinuteBreathPointUpdater, SdChartMarkerView.SdChartViewMarkerListener {
    /**
     * Package-private so HsDaPanAnalysisRatioFlowTask can invalidate it. It is set in initViews,
     * so it is non-null after construction.
     */
    HsDaPanAnalysisChart chart;
    private HsDaPanAnalysisRatioGridView gridView;
    private SdChartMarkerView markerView;
    private SdChartTouchListener touchListener;
    private SdChartMarkerData markerData;
    /**
     * Final, so each constructor assigns it before initViews passes it to the marker view.
     */
    private final int markerShadowColor;
    /**
     * Shared with HsDaPanAnalysisRatioFlowTask. Its canDraw, outterWidth and outterColor drive the
     * circle styling in applyBreathPointStyle.
     */
    GMinuteBreathPoint breathPoint;
    private int innerColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
    private int northFlowLineColor = SkinResourcesUtils.getColor(R.color.dapan_analysis_north_flow_index_line_color);
    private int markerBackgroundColor = DesignSpecificationColorUtil.getColor(TPColor.ContentLayer); //提示框的颜色
    private int markerBorderColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyDivider);
    private int labelColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray);
    private int valueColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
    /**
     * Read by getMarkerData. While it is null, every tap yields no marker.
     */
    private HsRealtimeHangqingData hangqingData;
    /**
     * Base circle radius, to which a third of the breath point's outer width is added. For
     * example, an outterWidth of 6 gives a radius of 2.5 + 2 = 4.5.
     */
    private final float baseWidth = 2.5f;

    public HsDaPanAnalysisRatio(Context context) {
        super(context);
        markerShadowColor = Color.parseColor("#10000000");
        initViews(context);
    }

    public HsDaPanAnalysisRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerShadowColor = Color.parseColor("#10000000");
        initViews(context);
    }

    public HsDaPanAnalysisRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        markerShadowColor = Color.parseColor("#10000000");
        initViews(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        // The chart and grid lookups below depend on this inflation attaching the layout to this
        // view first.
        X2C.inflate(context, R.layout.market_05_listview_header_sczl_ratio, this, true);
        chart = (HsDaPanAnalysisChart) findViewById(R.id.finance_item_chart);
        gridView = (HsDaPanAnalysisRatioGridView) findViewById(R.id.dapan_analysis_ratio_grid);
        // The right axis is pinned to 0–100. The grid view's band boundaries at 20/35/65/80
        // percent of its height line up with setSentimentLabel's thresholds only under this range.
        chart.getAxisRight().setAxisMinimum(0.0f);
        chart.getAxisRight().setAxisMaximum(100.0f);

        // The listener holds this view only weakly, so the running animation does not keep a
        // detached view alive. It calls back into doMinuteBreathPointUpdate.
        MinutePointAnimationListener minutePointAnimationListener = new MinutePointAnimationListener(new WeakReference<>(this));
        breathPoint = new GMinuteBreathPoint(minutePointAnimationListener);
        breathPoint.setInnerColor(innerColor);
        markerView = new SdChartMarkerView(getContext());
        markerView.setChartView(chart);
        markerView.setMarkerListener(this);
        markerView.setMarkerBackground(markerBackgroundColor);
        markerView.setMarkerBorderColor(markerBorderColor);
        markerView.setMarkerShadowColor(markerShadowColor);
        markerView.setOffset(9.5f, -3.0f);
        markerView.updateBackground();
        chart.setMarker(markerView);
        chart.getAxisLeft().setDrawLabels(true);
        // Forces exactly two left-axis labels, at the axis bounds.
        chart.getAxisLeft().setLabelCount(2, true);
        touchListener = new SdChartTouchListener(chart);
        // A keep time of 0 with single-tap highlighting lets a single tap show the marker.
        touchListener.setHighlightKeepTime(0L);
        touchListener.setSingleTapHighlightEnable(true);
        touchListener.setHighlightReportInfo("hq.hstab.analysis_temperature_graph_click");
        chart.setOnTouchListener(touchListener);
    }

    private boolean isAnyMarketOpen(){
        return (MarketsStatus.shared().isMarketOpen(1) || MarketsStatus.shared().isMarketOpen(2));
    }

    /**
     * 在图表渲染之前确保呼吸点状态是正确的
     */
    private void setGMinuteBreathPointStateBeforeRender(GMinuteBreathPoint breathPoint) {
        // Either market being open keeps the point animating. Otherwise the animation state is
        // turned off, and breathPoint.canDraw then decides whether the circles are hidden.
        if (isAnyMarketOpen()) {
            // Re-initializing only when no animation runs avoids restarting the pulse on every
            // render. The inner color is reapplied after init.
            if(!breathPoint.isAnimRunning()){ //如果没有动画在执行，则初始化动画
                breathPoint.initGMinuteBreathPoint();
                breathPoint.setInnerColor(this.innerColor);
                breathPoint.startGMinuteBreathPointAnim();
            }
            breathPoint.setGMinuteBreathPointAnimState(true);
        } else {
            breathPoint.setGMinuteBreathPointAnimState(false);
        }
    }

    /**
     * Restyles the last-point circle of the given line from the breath point's current frame. Null
     * arguments are ignored so callers need not check.
     */
    void applyBreathPointStyle(LineDataSet northFlowLine, GMinuteBreathPoint breathPoint) {
        if (northFlowLine == null) {
            return;
        }
        if (breathPoint == null) {
            return;
        }

        setGMinuteBreathPointStateBeforeRender(breathPoint);

        if (breathPoint.canDraw) {
            northFlowLine.setDrawCircleHole(true);
            northFlowLine.setDrawCircles(true);
            northFlowLine.setDrawValues(false);
            // The radius grows with the pulse's outer width, so repeated calls during the
            // animation make the circle breathe.
            northFlowLine.setCircleRadius(baseWidth + (breathPoint.outterWidth/3.0f));
            northFlowLine.setCircleColor(breathPoint.outterColor);
        } else {
            //呼吸点不可绘制时关闭相关绘制
            northFlowLine.setDrawCircleHole(false);
            northFlowLine.setDrawCircles(false);
            northFlowLine.setDrawValues(false);
        }
    }

    @Override
    public void doMinuteBreathPointUpdate() {
        // Runs on each animation tick. It returns quietly until chart data exists and a dataset
        // labelled "ratio" (matched ignoring case) is present.
        LineData lineData = chart.getData();
        if (lineData == null) {
            return;
        }
        LineDataSet northFlowLine = (LineDataSet) lineData.getDataSetByLabel("ratio", true);
        if (northFlowLine == null) {
            return;
        }
        applyBreathPointStyle(northFlowLine, breathPoint);
        // postInvalidate rather than invalidate, so the redraw request is also valid if this
        // callback arrives off the UI thread.
        chart.postInvalidate();
    }


    /**
     * Reuses one marker object per view. Its row list is cleared on each call, so a previously
     * returned marker changes when the next tap is handled.
     */
    private SdChartMarkerData obtainMarkerData(){
        if (markerData == null) {
            markerData = new SdChartMarkerData();
            markerData.markerDatas = new ArrayList<>();
            markerData.markerWidth = 120;
        } else {
            markerData.markerDatas.clear();
        }
        return markerData;
    }

    /**
     * Maps a 0–100 ratio onto five levels using inclusive upper bounds: up to 20 is 低, up to 35 is
     * 偏低, up to 65 is 正常, up to 80 is 偏高, and above that is 高. For example, 65 gives 正常 and 65.1
     * gives 偏高.
     */
    private void setSentimentLabel(SdChartMarkerData.MarkerData mData, float ratio) {
        if (ratio <= 20) {
            mData.value = "低";
            mData.valueColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
        } else if (ratio <= 35) {
            mData.value = "偏低";
            mData.valueColor = Color.parseColor("#269194");
        } else if (ratio <= 65) {
            mData.value = "正常";
            mData.valueColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
        } else if (ratio <= 80) {
            mData.value = "偏高";
            mData.valueColor = DesignSpecificationColorUtil.getColor(TPColor.Orange);
        } else {
            mData.value = "高";
            mData.valueColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
        }
    }

    @Override
    public SdChartMarkerData getMarkerData(int pos) {
        if (hangqingData == null) {
            return null;
        }
        boolean isUpsRatioEmpty = hangqingData.mUpsRatioList == null || hangqingData.mUpsRatioList.isEmpty();
        boolean isIndexMinuteEmpty = hangqingData.mIndexMinuteSet == null || hangqingData.mIndexMinuteSet.isEmpty();

        // Null, rather than an empty marker, is returned only when there is no data or both lists
        // are absent or empty.
        if (isUpsRatioEmpty && isIndexMinuteEmpty) {
            return null;
        }

        SdChartMarkerData mData = obtainMarkerData();
        HsRealtimeUpsRatioData corData = null;
        if (!isUpsRatioEmpty && pos < hangqingData.mUpsRatioList.size()) {
            corData = hangqingData.mUpsRatioList.get(pos);
        }

        if (corData != null) {
            SdChartMarkerData.MarkerData data = new SdChartMarkerData.MarkerData();
            data.label = "时间";
            data.labelFont = 10;
            data.labelColor = labelColor;
            data.value = corData.getDateLabel();
            data.valueFont = 10;
            data.valueColor = valueColor;
            data.valueBold = true;
            mData.markerDatas.add(data);
        }

        HsIndexMinuteData indexData = null;
        if (!isIndexMinuteEmpty && pos < hangqingData.mIndexMinuteSet.size()) {
            indexData = hangqingData.mIndexMinuteSet.get(pos);
        }

        if (indexData != null) {
            SdChartMarkerData.MarkerData data = new SdChartMarkerData.MarkerData();
            data.label = "上证指数";
            data.labelFont = 10;
            data.labelColor = labelColor;
            // Uses the device locale and two decimals. For example, 3050.456 is shown as 3050.46,
            // with the decimal separator depending on the locale.
            data.value = String.format(Locale.getDefault(), "%.2f", indexData.price);
            data.valueFont = 10;
            data.valueColor = valueColor;
            data.valueBold = true;
            mData.markerDatas.add(data);
        }

        if (corData != null) {
            SdChartMarkerData.MarkerData data = new SdChartMarkerData.MarkerData();
            data.label = "市场情绪";
            data.labelFont = 10;
            data.labelColor = labelColor;
            data.valueFont = 10;
            data.valueBold = true;
            // The value text and color come from the ratio thresholds rather than from the fixed
            // valueColor used by the other rows.
            setSentimentLabel(data, corData.getRatio());
            mData.markerDatas.add(data);
        }

        return mData;
    }
}
