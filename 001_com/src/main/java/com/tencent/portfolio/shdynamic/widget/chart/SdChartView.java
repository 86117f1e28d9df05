/*
 * Renders a combined line, bar and candlestick chart inside a Hippy view, built from a map passed
 * to setChartData. That call applies chart-wide settings, then axes, then data sets, then the draw
 * order, and finally asks for a redraw; each step runs only when its key is present. Data sets are
 * built per type from item maps, with per-entry colours, labels, icons and marker contents. Value
 * labels are kept in lists that run parallel to the data set order and are served through a value
 * formatter. Marker contents go into a shared list that the marker view reads back through
 * getMarkerData and getMidpointX, while touches and drawing are handed to a touch listener and
 * renderer created once in the constructor.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.util.SparseArray;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.sd.views.richtext.RichTextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own marker listener, so the marker view it creates asks this chart for marker
 * contents and for the horizontal midpoint.
 */
public class SdChartView extends CombinedChart implements HippyViewBase, SdChartMarkerView.SdChartViewMarkerListener {

    /**
     * Set by the Hippy framework through setGestureDispatcher and handed back by
     * getGestureDispatcher; nothing else in this class reads it.
     */
    private NativeGestureDispatcher gestureDispatcher;
    /**
     * Created in initChart with this chart and installed as its touch listener; release cancels
     * its pending hide before dropping the reference.
     */
    private SdChartTouchListener    touchListener;
    /**
     * Created in initChart and linked both ways: the chart uses it as its marker, and it calls
     * back into this chart as its listener. applyChartConfig checks it for null because release
     * clears it.
     */
    private SdChartMarkerView       markerView;
    /**
     * Marker contents from the latest built data set that carried any. setMarkerDatas fills it,
     * getMarkerData reads it by position, and it is null until the first such set and again after
     * release.
     */
    private List<SdChartMarkerData> markerDatas;

    /**
     * All chart defaults are set here, so a freshly created view has no zoom, no drag and no tap
     * or drag highlighting until a config turns them on.
     */
    public SdChartView(Context context) {
        super(context);
        initChart();
    }

    /**
     * Every step runs inside one try block, so if a step throws, the later steps are skipped and
     * the error is only printed.
     */
    public void release() {
        try {
            this.touchListener.cancelHide();
            this.touchListener = null;
            this.markerView = null;
            // The null check is needed because the list exists only once a data set with marker
            // contents has been built.
            if (this.markerDatas != null) {
                this.markerDatas.clear();
                this.markerDatas = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These defaults hold until setChartData supplies a config. applyChartConfig then sets most of
     * the same switches again and falls back to the same off values when a key is missing.
     */
    private void initChart() {
        //描述
        getDescription().setEnabled(false);
        //默认不绘制背景
        setDrawGridBackground(false);
        //双指缩放
        setPinchZoom(false);
        setScaleEnabled(false);
        //不绘制阴影
        setDrawBarShadow(false);
        //不高亮整条柱体
        setHighlightFullBarEnabled(false);
        //拖动不高亮
        setHighlightPerDragEnabled(false);
        //点击不高亮
        setHighlightPerTapEnabled(false);
        //双击不缩放
        setDoubleTapToZoomEnabled(false);
        //拖动不启用
        setDragEnabled(false);

        setDrawBorders(false);

        // Markers stay off until a config sets drawMarkers, even though a marker view is installed
        // below.
        setDrawMarkers(false);
        //默认关闭图例
        getLegend().setEnabled(false);

        // Text the chart shows while it has no data to draw.
        setNoDataText("暂无数据");

        // The X axis starts with no grid or axis line and its labels at the bottom; applyAxes
        // later decides whether it is shown at all.
        XAxis xAxis = getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.e(0.5f);
        xAxis.f(0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The left axis starts with labels outside the content area and no lines; a labelPosition
        // in its axis config may move the labels.
        YAxis leftAxis = getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);

        // The right axis gets the same defaults as the left one, so both sides look alike until
        // each is configured.
        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawAxisLine(false);

        // The marker view receives this chart twice: once as the chart it belongs to and once as
        // the listener that supplies marker contents and the midpoint.
        markerView = new SdChartMarkerView(getContext());
        markerView.setChartView(this);
        markerView.setMarkerListener(this);
        setMarker(markerView);

        // Installed with setOnTouchListener, so the listener sees each touch before the view's own
        // touch handling runs.
        touchListener = new SdChartTouchListener(this);
        setOnTouchListener(touchListener);

        // Drawing goes through the custom renderer, built from this chart's animator and viewport
        // handler.
        setRenderer(new SdChartViewRender(this, getAnimator(), getViewPortHandler()));
    }

    /**
     * Runs the parent's drawing step after pulling stray highlights into view. With no highlight
     * array, or when D() is false, nothing is drawn here, not even by the parent.
     */
    @Override
    protected void c(Canvas canvas) {
        if (a_14 == null || !D()) {
            return;
        }
        // highlights outside the content area are moved to its center
        for (Highlight highlight : a_14) {
            final float[] pts = new float[]{
                    highlight.e(), highlight.f()
            };
            final ViewPortHandler viewPortHandler = getViewPortHandler();
            if (!viewPortHandler.a_8(pts[0], pts[1])) {
                // The midpoint is the lower bound plus half the span, e.g. with bounds 20 and 300
                // it is 20 + (300 − 20) / 2 = 160; the next line does the same on the other axis.
                final float midX = viewPortHandler.f() + (viewPortHandler.g() - viewPortHandler.f()) / 2.0f;
                final float midY = viewPortHandler.e() + (viewPortHandler.h() - viewPortHandler.e()) / 2.0f;
                highlight.a(midX, midY);
            }
        }
        // Called after the loop, so the parent's pass draws the adjusted highlights rather than
        // the stray ones.
        super.c(canvas);
    }

    /** While a value is highlighted by a long press, the parents keep off the chart's touches. */
    public void updateHighlightView() {
        B();
    }

    /** Once the highlight is cleared, the parents may take the touches again. */
    public void clearHighlightView() {
        C();
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher gestureDispatcher) {
        this.gestureDispatcher = gestureDispatcher;
    }

    /**
     * Parts are applied in a fixed order: config, axes, data sets, draw order. Data comes after
     * config, so a bar set with drawValuePosition 0 turns values above bars back on even when the
     * config turned them off. A null map does nothing, and a missing key leaves that part as it
     * was.
     */
    public void setChartData(HippyMap data) {
        if (data == null) {
            return;
        }
        HippyMap config = data.getMap("config");
        if (config != null) {
            this.applyChartConfig(config);
        }
        HippyArray axis = data.getArray("axis");
        if (axis != null) {
            this.applyAxes(axis);
        }
        HippyArray chartDatas = data.getArray("chartDatas");
        if (chartDatas != null) {
            this.applyChartDatas(chartDatas);
        }
        HippyArray drawOrder = data.getArray("drawOrder");
        if (drawOrder != null) {
            this.applyDrawOrder(drawOrder);
        }
        // A single redraw request after every part has been applied makes the new settings and
        // data show together.
        this.invalidate();
    }

    /**
     * Builds a fresh CombinedData on each call, so data sets from an earlier call do not survive.
     * Items are grouped by type, compared without regard to case, and items of any other type are
     * skipped. Line and candle sets go straight into their data objects, while bar sets are
     * collected first because BarData is built from the whole list at the end.
     */
    private void applyChartDatas(HippyArray chartDatas) {
        CombinedData _data = new CombinedData();
        LineData _lineData = null;
        List<SparseArray<String>> _lineLabels = null;
        List<IBarDataSet> _barDataSets = null;
        List<SparseArray<String>> _barLabels = null;
        CandleData _candleData = null;
        for (int i = 0; i < chartDatas.size(); i++) {
            HippyMap model = chartDatas.getMap(i);
            String type = model.getString("type");
            if ("line".equalsIgnoreCase(type)) {
                // Containers and label lists are created only when the first item of their type
                // appears. A type with no items therefore leaves its part null, and that part is
                // not added.
                if (_lineData == null) {
                    _lineData = new LineData();
                }
                if (_lineLabels == null) {
                    _lineLabels = new ArrayList<>();
                }
                // The label list is passed along so that each built line set appends its labels at
                // the same position as its data set.
                this.buildLineDataSet(_lineData, model, _lineLabels);
            } else if ("bar".equalsIgnoreCase(type)) {
                if (_barDataSets == null) {
                    _barDataSets = new ArrayList<>();
                }
                if (_barLabels == null) {
                    _barLabels = new ArrayList<>();
                }
                this.buildBarDataSet(_barDataSets, model, _barLabels);
            } else if ("candle".equalsIgnoreCase(type)) {
                if (_candleData == null) {
                    _candleData = new CandleData();
                }
                this.buildCandleDataSet(_candleData, model);
            }
        }
        // Labels are attached to the line data before it goes into the combined data; _lineLabels
        // is non-null here because it is created together with _lineData.
        if (_lineData != null && _lineData.a_4() > 0) {
            this.applyValueLabels(_lineData, _lineLabels);
            _data.setData(_lineData);
        }
        // All bar sets become one BarData. Its labels, plus the bar width and grouping read from
        // the first chartDatas item, are applied before it is added.
        if (_barDataSets != null && _barDataSets.size() > 0) {
            BarData _barData = new BarData(_barDataSets);
            this.applyValueLabels(_barData, _barLabels);
            this.applyBarConfig(_barData, chartDatas);
            _data.setData(_barData);
        }
        // Candles get no value-label list; their top and bottom texts travel on the set itself
        // through setMarkerTexts.
        if (_candleData != null && _candleData.a_4() > 0) {
            _data.setData(_candleData);
        }
        // setData runs even when no item matched, which leaves the chart with an empty combined
        // data.
        setData(_data);
    }

    /**
     * Decodes each base64 string in order. A string that fails to decode leaves a null in its
     * slot, so list positions still match the iconTopIndex and iconBottomIndex values in the
     * entries. A missing array gives null, which turns icon drawing off for every entry.
     */
    private List<BitmapDrawable> decodeIcons(HippyArray iconsStr) {
        if (iconsStr == null) {
            return null;
        }
        List<BitmapDrawable> icons = new ArrayList<>();
        for (int i = 0; i < iconsStr.size(); i++) {
            icons.add(decodeBitmap(iconsStr.getString(i)));
        }
        return icons;
    }

    /**
     * Builds one candle set from an item and adds it to _data. With no entrys, or an empty array,
     * nothing is built and the marker contents stay as they were. Each entry's x is its position
     * in entrys, and the item's own keys set colours, fill styles, highlight, shadow, icon and
     * value-text options.
     */
    private void buildCandleDataSet(CandleData _data, HippyMap model) {
        List<BitmapDrawable> icons = decodeIcons(model.getArray("icons"));
        //entrys
        List<CandleEntry> entrys = new ArrayList<>();
        // The colour lists collect only entries that give a parsable colour, so they can be
        // shorter than the entry list.
        List<Integer> valueColor = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        SparseArray<Pair<String, String>> markerLabels = new SparseArray<>();
        HippyArray entriesStr = model.getArray("entrys");
        if (entriesStr != null && entriesStr.size() > 0) {
            List<SdChartMarkerData> markerDatas = null;
            for (int index = 0; index < entriesStr.size(); index++) {
                HippyMap modelData = entriesStr.getMap(index);
                // Missing or unparsable prices become 0 through toFloat.
                float high = toFloat(modelData.get("high"));
                float low = toFloat(modelData.get("low"));
                float open = toFloat(modelData.get("open"));
                float close = toFloat(modelData.get("close"));
                Integer color = this.parseColor(modelData.getString("color"));
                if (color != null) {
                    colors.add(color);
                }
                Integer valueColorInt = this.parseColor(modelData.getString("valueColor"));
                if (valueColorInt != null) {
                    valueColor.add(valueColorInt);
                }
                // icon
                Object drawIcon = icons == null ? false : modelData.get("drawIcon");
                int topIconIndex = modelData.getInt("iconTopIndex");
                int bottomIconIndex = modelData.getInt("iconBottomIndex");
                // Even positions take the top icon and odd positions the bottom icon: entry 4 uses
                // iconTopIndex and entry 5 uses iconBottomIndex.
                int iconIndex = (index % 2 == 0) ? topIconIndex : bottomIconIndex;
                // entry
                if (drawIcon instanceof Boolean && (boolean) drawIcon && iconIndex >= 0 && iconIndex < icons.size()) {
                    // index always equals the current list size here, so add(index, …) appends.
                    entrys.add(index, new CandleEntry(index, high, low, open, close, icons.get(iconIndex)));
                } else {
                    entrys.add(index, new CandleEntry(index, high, low, open, close));
                }
                //markerText
                String topLabel = modelData.getString("topValueLabel");
                String bottomLabel = modelData.getString("bottomValueLabel");
                // A pair is stored when either label is present; the other side of the pair may
                // then be null.
                if (topLabel != null || bottomLabel != null) {
                    markerLabels.put(index, new Pair<>(topLabel, bottomLabel));
                }
                //markerData
                HippyArray markerDatasStr = modelData.getArray("markerDatas");
                // One marker item is built for each entry that has markerDatas, in entry order.
                // Entries without it add nothing, so the list lines up with entry positions only
                // when every entry has markerDatas.
                if (markerDatasStr != null) {
                    SdChartMarkerData mda = new SdChartMarkerData();
                    // markerWidth fills listWidth and markerHeight fills markerOffset; a value
                    // that is not a number leaves the object's own default.
                    Object markerWidth = modelData.get("markerWidth");
                    if (markerWidth instanceof Number) {
                        mda.listWidth = ((Number) markerWidth).floatValue();
                    }
                    Object markerHeight = modelData.get("markerHeight");
                    if (markerHeight instanceof Number) {
                        mda.markerOffset = ((Number) markerHeight).floatValue();
                    }
                    mda.items = new ArrayList<>();
                    for (int ii = 0; ii < markerDatasStr.size(); ii++) {
                        HippyMap markerModel = markerDatasStr.getMap(ii);
                        SdChartMarkerData.MarkerData md = new SdChartMarkerData.MarkerData();
                        md.title = markerModel.getString("label");
                        md.titleColor = markerModel.getString("labelColor");
                        md.titleTextSize = markerModel.getInt("labelFont");
                        md.titleBold = markerModel.getBoolean("labelBold");
                        md.value = markerModel.getString("value");
                        md.valueColor = markerModel.getString("valueColor");
                        md.valueTextSize = markerModel.getInt("valueFont");
                        md.valueBold = markerModel.getBoolean("valueBold");
                        mda.items.add(md);
                    }
                    if (markerDatas == null) {
                        markerDatas = new ArrayList<>();
                    }
                    markerDatas.add(mda);
                }
            }
            // Replaces the chart's marker list only when this set had marker contents; a null list
            // leaves the previous contents in place.
            this.setMarkerDatas(markerDatas);
            SdCandleDataSet ds = new SdCandleDataSet(entrys, "");
            if (markerLabels.size() > 0) {
                ds.setMarkerTexts(markerLabels);
            }
            if (colors.size() > 0) {
                ds.setColors(colors);
            }
            ds.e(true);
            if (valueColor.size() > 0) {
                // Value text colours here come only from valueColor; unlike line and bar entries,
                // candle entries do not fall back to their color.
                ds.setValueTextColors(valueColor);
            }
            // Values are drawn only when drawValues is a Boolean true; a value of any other type
            // counts as missing and hides them.
            Object drawValues = model.get("drawValues");
            if (drawValues instanceof Boolean) {
                ds.setDrawValues(((Boolean) drawValues).booleanValue());
            } else {
                ds.setDrawValues(false);
            }
            Object valueBold = model.get("valueBold");
            if (valueBold instanceof Boolean) {
                ds.setValueLabelsEnabled((Boolean) valueBold);
            }
            // Colours for rising and falling candles are passed on only when they parse, otherwise
            // the set keeps its own defaults.
            Integer increasingColor = this.parseColor(model.getString("increasingColor"));
            if (increasingColor != null) {
                ds.d(increasingColor.intValue());
            }
            Object increasingFilled = model.get("increasingFilled");
            if (increasingFilled instanceof Boolean) {
                ds.a(((Boolean) increasingFilled) ? Paint.Style.FILL : Paint.Style.STROKE);
            }
            Integer decreasingColor = this.parseColor(model.getString("decreasingColor"));
            if (decreasingColor != null) {
                ds.e(decreasingColor.intValue());
            }
            Object decreasingFilled = model.get("decreasingFilled");
            if (decreasingFilled instanceof Boolean) {
                ds.b(((Boolean) decreasingFilled) ? Paint.Style.FILL : Paint.Style.STROKE);
            }
            // Highlighting defaults to off, in line with the chart-level tap and drag highlight
            // switches.
            Object highlightEnabled = model.get("highlightEnabled");
            if (highlightEnabled instanceof Boolean) {
                ds.setHighlightEnabled(((Boolean) highlightEnabled).booleanValue());
            } else {
                ds.setHighlightEnabled(false);
            }
            Integer highlightColor = this.parseColor(model.getString("highlightColor"));
            if (highlightColor != null) {
                ds.setHighLightColor(highlightColor);
            }
            Object highlightLineWidth = model.get("highlightLineWidth");
            if (highlightLineWidth instanceof Number) {
                ds.setHighlightLineWidth(((Number) highlightLineWidth).floatValue());
            }
            // A shadowWidth that is not a number is replaced by 1.0.
            Object shadowWidth = model.get("shadowWidth");
            if (shadowWidth instanceof Number) {
                ds.c(((Number) shadowWidth).floatValue());
            } else {
                ds.c(1.0f);
            }
            Integer shadowColor = this.parseColor(model.getString("shadowColor"));
            if (shadowColor != null) {
                ds.f(shadowColor.intValue());
            }
            Object candleBarSpace = model.get("candleBarSpace");
            if (candleBarSpace instanceof Number) {
                ds.b(((Number) candleBarSpace).floatValue());
            }
            Object drawIcons = model.get("drawIcons");
            if (drawIcons != null) {
                ds.setDrawIcons(((Boolean) drawIcons).booleanValue());
            }
            Object iconOffsetX = model.get("iconOffsetX");
            Object iconOffsetY = model.get("iconOffsetY");
            // The offset starts from a new point and only the given axes are set, so a missing
            // iconOffsetY keeps that axis at the point's default.
            MPPointF point = new MPPointF();
            if (iconOffsetX instanceof Number) {
                point.a_5 = ((Number) iconOffsetX).floatValue();
            }
            if (iconOffsetY instanceof Number) {
                point.b = ((Number) iconOffsetY).floatValue();
            }
            ds.setIconsOffset(point);

            // A missing or unparsable neutralColor is replaced by a fixed fallback value.
            Integer neutralColor = this.parseColor(model.getString("neutralColor"));
            if (neutralColor != null) {
                ds.c(neutralColor.intValue());
            } else {
                ds.c(0x112233);
            }
            Object showCandleBar = model.get("showCandleBar");
            if (showCandleBar instanceof Boolean) {
                ds.d(((Boolean) showCandleBar).booleanValue());
            }
            Object valueFont = model.get("valueFont");
            if (valueFont instanceof Number) {
                ds.setValueTextSize(((Number) valueFont).floatValue());
            }
            // Codes other than 0 and 1 leave the set's axis dependency unchanged; see
            // applyAxisDependency.
            int axisDependency = model.getInt("axisDependency");
            this.applyAxisDependency(ds, axisDependency);
            // _data is never null when called from applyChartDatas, which creates it before the
            // call.
            if (_data != null) {
                _data.addDataSet(ds);
            }
        }
    }

    /**
     * Copies the given items into the chart's own list, reusing that list when it exists. A null
     * argument is ignored, so a later set without marker contents does not erase those of an
     * earlier set. For example, if the line set supplies two items and the bar set none,
     * getMarkerData still finds the two line items.
     */
    private void setMarkerDatas(List<SdChartMarkerData> markerDatas) {
        if (markerDatas == null) {
            return;
        }
        if (this.markerDatas != null) {
            this.markerDatas.clear();
        } else {
            this.markerDatas = new ArrayList<>();
        }
        this.markerDatas.addAll(markerDatas);
    }

    /**
     * Builds one line set; each entry's x is its position and y is its value, added in order. The
     * value, circle and hole colours fall back to the entry's color, so an entry with color
     * #FF0000 and no circleColor gets a red circle. An entry with no colour at all adds nothing to
     * these lists.
     */
    private void buildLineDataSet(LineData _data, HippyMap model, List<SparseArray<String>> _lineLabels) {
        List<Entry> entrys = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Integer> valueColor = new ArrayList<>();
        List<Integer> circleColor = new ArrayList<>();
        List<Integer> circleHoleColor = new ArrayList<>();
        // Labels are keyed by entry position. If a set has some labels, entries without one show
        // an empty string; if it has none, the plain numbers are shown.
        SparseArray<String> values = new SparseArray<>();
        HippyArray entrysStr = model.getArray("entrys");
        if (entrysStr != null && entrysStr.size() > 0) {
            List<SdChartMarkerData> markerDatas = null;
            for (int index = 0; index < entrysStr.size(); index++) {
                HippyMap itemStr = entrysStr.getMap(index);
                // A missing or unparsable value becomes 0, so the point is drawn at zero rather
                // than skipped.
                float value = this.toFloat(itemStr.get("value"));
                Entry enty = new Entry(index, value);
                entrys.add(enty);
                Integer color = this.parseColor(itemStr.getString("color"));
                if (color != null) {
                    colors.add(color);
                }
                Integer valueColorInt = this.parseColor(itemStr.getString("valueColor"));
                if (valueColorInt != null) {
                    valueColor.add(valueColorInt);
                } else if (color != null) {
                    valueColor.add(color);
                }
                Integer circleColorInt = this.parseColor(itemStr.getString("circleColor"));
                if (circleColorInt != null) {
                    circleColor.add(circleColorInt);
                } else if (color != null) {
                    circleColor.add(color);
                }
                Integer circleHoleColorInt = this.parseColor(itemStr.getString("holeColor"));
                if (circleHoleColorInt != null) {
                    circleHoleColor.add(circleHoleColorInt);
                } else if (color != null) {
                    circleHoleColor.add(color);
                }
                String valueLabel = itemStr.getString("valueLabel");
                if (valueLabel != null) {
                    values.put(index, valueLabel);
                }
                HippyArray markerDatasStr = itemStr.getArray("markerDatas");
                if (markerDatasStr != null) {
                    SdChartMarkerData mda = new SdChartMarkerData();
                    Object markerWidth = itemStr.get("markerWidth");
                    if (markerWidth instanceof Number) {
                        mda.listWidth = ((Number) markerWidth).floatValue();
                    }
                    Object markerHeight = itemStr.get("markerHeight");
                    if (markerHeight instanceof Number) {
                        mda.markerOffset = ((Number) markerHeight).floatValue();
                    }
                    mda.items = new ArrayList<>();
                    for (int ii = 0; ii < markerDatasStr.size(); ii++) {
                        HippyMap markerModel = markerDatasStr.getMap(ii);
                        SdChartMarkerData.MarkerData md = new SdChartMarkerData.MarkerData();
                        md.title = markerModel.getString("label");
                        md.titleColor = markerModel.getString("labelColor");
                        md.titleTextSize = markerModel.getInt("labelFont");
                        md.titleBold = markerModel.getBoolean("labelBold");
                        md.value = markerModel.getString("value");
                        md.valueColor = markerModel.getString("valueColor");
                        md.valueTextSize = markerModel.getInt("valueFont");
                        md.valueBold = markerModel.getBoolean("valueBold");
                        mda.items.add(md);
                    }
                    if (markerDatas == null) {
                        markerDatas = new ArrayList<>();
                    }
                    markerDatas.add(mda);
                }
            }
            // As with candles, only a non-null marker list replaces the chart's current one.
            this.setMarkerDatas(markerDatas);

            SdLineDataSet _lineDataSet = new SdLineDataSet(entrys, "");

            if (colors.size() > 0) {
                _lineDataSet.setColors(colors);
            }
            if (valueColor.size() > 0) {
                _lineDataSet.setValueTextColors(valueColor);
            }
            if (circleColor.size() > 0) {
                _lineDataSet.setCircleColors(circleColor);
            }
            if (circleHoleColor.size() > 0) {
                _lineDataSet.d(circleHoleColor);
            }

            // Same rule as for candles: drawValues must be a Boolean, otherwise values stay
            // hidden.
            Object drawValues = model.get("drawValues");
            if (drawValues instanceof Boolean) {
                _lineDataSet.setDrawValues(((Boolean) drawValues).booleanValue());
            } else {
                _lineDataSet.setDrawValues(false);
            }
            Object drawCircle = model.get("drawCircle");
            if (drawCircle instanceof Boolean) {
                _lineDataSet.setDrawCircles(((Boolean) drawCircle).booleanValue());
            }
            // The circle hole is off unless drawCircleHole is given, while drawCircle keeps the
            // set's default when absent.
            Object drawCircleHole = model.get("drawCircleHole");
            if (drawCircleHole instanceof Boolean) {
                _lineDataSet.setDrawCircleHole(((Boolean) drawCircleHole).booleanValue());
            } else {
                _lineDataSet.setDrawCircleHole(false);
            }
            Object highlightEnabled = model.get("highlightEnabled");
            if (highlightEnabled instanceof Boolean) {
                _lineDataSet.setHighlightEnabled(((Boolean) highlightEnabled).booleanValue());
            } else {
                _lineDataSet.setHighlightEnabled(false);
            }
            Object width = model.get("width");
            if (width instanceof Number) {
                _lineDataSet.setLineWidth(((Number) width).floatValue());
            }
            Object valueFont = model.get("valueFont");
            if (valueFont instanceof Number) {
                _lineDataSet.setValueTextSize(((Number) valueFont).floatValue());
            }
            Object circleRadius = model.get("circleRadius");
            if (circleRadius instanceof Number) {
                _lineDataSet.setCircleRadius(((Number) circleRadius).floatValue());
            }
            Object circleHoleRadius = model.get("circleHoleRadius");
            if (circleHoleRadius instanceof Number) {
                _lineDataSet.setCircleHoleRadius(((Number) circleHoleRadius).floatValue());
            }
            Object drawFilledEnabled = model.get("drawFilledEnabled");
            if (drawFilledEnabled instanceof Boolean) {
                _lineDataSet.setDrawFilled(((Boolean) drawFilledEnabled).booleanValue());
            }
            Object needDrawSegmentLine = model.get("needDrawSegmentLine");
            if (needDrawSegmentLine instanceof Boolean) {
                _lineDataSet.a((Boolean) needDrawSegmentLine);
            }
            Object valueBold = model.get("valueBold");
            if (valueBold instanceof Boolean) {
                _lineDataSet.b((Boolean) valueBold);
            }
            int axisDependency = model.getInt("axisDependency");
            this.applyAxisDependency(_lineDataSet, axisDependency);
            // A null or linear lineMode gives LINEAR; an unknown name leaves the set's default
            // mode.
            String lineMode = model.getString("lineMode");
            if (lineMode == null || "linear".equalsIgnoreCase(lineMode)) {
                _lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            } else if ("stepped".equalsIgnoreCase(lineMode)) {
                _lineDataSet.setMode(LineDataSet.Mode.STEPPED);
            } else if ("cubic_bezier".equalsIgnoreCase(lineMode)) {
                _lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            } else if ("horizontal_bezier".equalsIgnoreCase(lineMode)) {
                _lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            }
            if (_data != null) {
                _data.addDataSet(_lineDataSet);
            }
            // Labels are appended only when a set was built, which keeps each label map at the
            // same index as its data set within the line data.
            if (_lineLabels != null) {
                _lineLabels.add(values);
            }
        }
    }

    /**
     * Builds one bar set the same way as a line set: x is the entry position and value colours
     * fall back to the entry's color. It then appends its label map to the list passed in, which
     * applyChartDatas supplies as the bar label list.
     */
    private void buildBarDataSet(List<IBarDataSet> barDataSets, HippyMap model, List<SparseArray<String>> _lineLabels) {
        List<BarEntry> entrys = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Integer> valueColor = new ArrayList<>();
        SparseArray<String> values = new SparseArray<>();
        HippyArray entrysStr = model.getArray("entrys");
        if (entrysStr != null && entrysStr.size() > 0) {
            List<SdChartMarkerData> markerDatas = null;
            for (int index = 0; index < entrysStr.size(); index++) {
                HippyMap itemStr = entrysStr.getMap(index);
                // A missing or unparsable value gives a bar of height 0.
                float value = this.toFloat(itemStr.get("value"));
                BarEntry enty = new BarEntry(index, value);
                entrys.add(enty);
                Integer color = this.parseColor(itemStr.getString("color"));
                if (color != null) {
                    colors.add(color);
                }
                Integer valueColorInt = this.parseColor(itemStr.getString("valueColor"));
                if (valueColorInt != null) {
                    valueColor.add(valueColorInt);
                } else if (color != null) {
                    valueColor.add(color);
                }
                String valueLabel = itemStr.getString("valueLabel");
                if (valueLabel != null) {
                    values.put(index, valueLabel);
                }
                HippyArray markerDatasStr = itemStr.getArray("markerDatas");
                if (markerDatasStr != null) {
                    SdChartMarkerData mda = new SdChartMarkerData();
                    Object markerWidth = itemStr.get("markerWidth");
                    if (markerWidth instanceof Number) {
                        mda.listWidth = ((Number) markerWidth).floatValue();
                    }
                    Object markerHeight = itemStr.get("markerHeight");
                    if (markerHeight instanceof Number) {
                        mda.markerOffset = ((Number) markerHeight).floatValue();
                    }
                    mda.items = new ArrayList<>();
                    for (int ii = 0; ii < markerDatasStr.size(); ii++) {
                        HippyMap markerModel = markerDatasStr.getMap(ii);
                        SdChartMarkerData.MarkerData md = new SdChartMarkerData.MarkerData();
                        md.title = markerModel.getString("label");
                        md.titleColor = markerModel.getString("labelColor");
                        md.titleTextSize = markerModel.getInt("labelFont");
                        md.titleBold = markerModel.getBoolean("labelBold");
                        md.value = markerModel.getString("value");
                        md.valueColor = markerModel.getString("valueColor");
                        md.valueTextSize = markerModel.getInt("valueFont");
                        md.valueBold = markerModel.getBoolean("valueBold");
                        mda.items.add(md);
                    }
                    if (markerDatas == null) {
                        markerDatas = new ArrayList<>();
                    }
                    markerDatas.add(mda);
                }
            }
            this.setMarkerDatas(markerDatas);

            SdBarDataSet _lineDataSet = new SdBarDataSet(entrys, "");

            if (colors.size() > 0) {
                _lineDataSet.setColors(colors);
            }
            if (valueColor.size() > 0) {
                _lineDataSet.setValueTextColors(valueColor);
            }

            Object drawValues = model.get("drawValues");
            if (drawValues instanceof Boolean) {
                _lineDataSet.setDrawValues(((Boolean) drawValues).booleanValue());
            } else {
                _lineDataSet.setDrawValues(false);
            }
            // Position 0 turns drawing values above bars on for the whole chart, not only for this
            // set; any other value calls setStackedLabels(true) on this set alone.
            int drawValuePosition = model.getInt("drawValuePosition");
            if (drawValuePosition == 0) {
                setDrawValueAboveBar(true);
            } else {
                _lineDataSet.setStackedLabels(true);
            }
            Object valueBold = model.get("valueBold");
            if (valueBold instanceof Boolean) {
                _lineDataSet.setGradientFill((Boolean) valueBold);
            }
            // Highlighting is off unless highlightEnabled is given as a Boolean.
            Object highlightEnabled = model.get("highlightEnabled");
            if (highlightEnabled instanceof Boolean) {
                _lineDataSet.setHighlightEnabled(((Boolean) highlightEnabled).booleanValue());
            } else {
                _lineDataSet.setHighlightEnabled(false);
            }
            Object valueFont = model.get("valueFont");
            if (valueFont instanceof Number) {
                _lineDataSet.setValueTextSize(((Number) valueFont).floatValue());
            }
            // cornerRadius changes the set only when it is a number; otherwise the set's own
            // default stays.
            Object cornerRadius = model.get("cornerRadius");
            if (cornerRadius instanceof Number) {
                _lineDataSet.setBarCornerRadius(((Number) cornerRadius).floatValue());
            }
            int axisDependency = model.getInt("axisDependency");
            this.applyAxisDependency(_lineDataSet, axisDependency);
            // barDataSets is never null here, because applyChartDatas creates it before calling.
            if (barDataSets != null) {
                barDataSets.add(_lineDataSet);
            }
            if (_lineLabels != null) {
                _lineLabels.add(values);
            }
        }
    }

    /**
     * Installs one formatter that serves every set in data. It finds a set's labels by
     * dataSetIndex, which works because the builders append one label map per built set in build
     * order. A set with no labels shows the number itself, e.g. 12.5 becomes "12.5".
     */
    private void applyValueLabels(ChartData data, final List<SparseArray<String>> labels) {
        if (data == null || labels == null) {
            return;
        }
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // A dataSetIndex past the end of the label list falls through to the plain number.
                if (dataSetIndex < labels.size()) {
                    SparseArray<String> itemLabels = labels.get(dataSetIndex);
                    if (itemLabels != null && itemLabels.size() > 0) {
                        // x is cast to int, dropping any fraction, so x 3.0 looks up key 3.
                        int index = (int) entry.getX();
                        // Labels are looked up by key, so with labels only at indexes 0 and 5,
                        // entry 5 shows its own label.
                        if (index >= 0) {
                            String valueString = itemLabels.get(index);
                            return valueString == null ? "" : valueString;
                        } else {
                            return "";
                        }
                    }
                }
                return String.valueOf(value);
            }
        });
    }

    /**
     * Reads bar-wide settings from the first chartDatas item, whatever its type, so a line item
     * placed first supplies the bar width and spacing. A null or empty array does nothing.
     */
    private void applyBarConfig(BarData data, HippyArray chartDatas) {
        if (data == null || chartDatas == null || chartDatas.size() < 1) {
            return;
        }
        HippyMap config = chartDatas.getMap(0);
        Object valueFont = config.get("valueFont");
        if (valueFont instanceof Number) {
            data.b(((Number) valueFont).floatValue());
        }
        Object width = config.get("width");
        if (width instanceof Number) {
            data.setBarWidth(((Number) width).floatValue());
        }
        Object barSpace = config.get("barSpace");
        Object groupSpace = config.get("groupSpace");
        Object barFromX = config.get("barFromX");
        // Grouping runs only when barSpace and groupSpace are both numbers. For example, with
        // barFromX absent, groupSpace 0.2 and barSpace 0.05, the bars are grouped starting at x 0.
        if (barSpace instanceof Number && groupSpace instanceof Number) {
            data.groupBars(barFromX instanceof Number ? ((Number) barFromX).floatValue() : 0, ((Number) groupSpace).floatValue(), ((Number) barSpace).floatValue());
        }
    }

    /**
     * Maps 0 to the left axis and 1 to the right; any other code matches no case and leaves the
     * set's dependency as it was.
     */
    private void applyAxisDependency(DataSet dataSet, int axisDependency) {
        switch (axisDependency) {
            case 0:
                dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                break;
            case 1:
                dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                break;
        }
    }

    /**
     * Hides all three axes first, so an axis not named in the array stays hidden. A named axis is
     * shown before its config is applied, so enable set to false in that config still hides it.
     * Unknown type names are ignored.
     */
    private void applyAxes(HippyArray axis) {
        this.getXAxis().setEnabled(false);
        this.getAxisLeft().setEnabled(false);
        this.getAxisRight().setEnabled(false);
        for (int i = 0; i < axis.size(); i++) {
            HippyMap data = axis.getMap(i);
            String name = data.getString("type");
            if ("xAxis".equalsIgnoreCase(name)) {
                this.getXAxis().setEnabled(true);
                this.applyXAxisConfig(this.getXAxis(), data);
            } else if ("leftAxis".equalsIgnoreCase(name)) {
                this.getAxisLeft().setEnabled(true);
                this.applyYAxisConfig(this.getAxisLeft(), data);
            } else if ("rightAxis".equalsIgnoreCase(name)) {
                this.getAxisRight().setEnabled(true);
                this.applyYAxisConfig(this.getAxisRight(), data);
            }
        }
    }

    /**
     * Shared by both axis kinds. The label, axis-line and grid-line switches fall back to off when
     * their key is not a Boolean, while sizes, colours, offsets and limits change only when given.
     */
    private void applyAxisConfig(AxisBase axis, HippyMap config) {
        Object y = config.get("enable");
        if (y instanceof Boolean) {
            axis.setEnabled((Boolean) y);
        }
        Object x = config.get("drawLabelsEnabled");
        if (x instanceof Boolean) {
            axis.setDrawLabels((Boolean) x);
        } else {
            axis.setDrawLabels(false);
        }
        Object labelCount_ = config.get("labelCount");
        // A missing or non-numeric labelCount becomes -1, and any count of 0 or less is ignored.
        int labelCount = this.toInt(labelCount_, -1);
        boolean setLabelCount = false;
        if (labelCount > 0) {
            axis.setLabelCount(labelCount);
            setLabelCount = true;
        }
        // An unparsable label colour is treated like a missing one and keeps the current text
        // colour.
        Integer labelColor = this.parseColor(config.getString("labelColor"));
        if (labelColor != null) {
            axis.setTextColor(labelColor.intValue());
        }
        Object labelFont = config.get("labelFont");
        if (labelFont instanceof Number) {
            axis.setTextSize(((Number) labelFont).floatValue());
        }
        Object labels_ = config.get("labels");
        // The formatter maps an axis value to the label at that position, dropping any fraction.
        // With labels ["A", "B", "C"], 1.7 gives "B", while -1 or 3 gives an empty string.
        if (labels_ instanceof HippyArray) {
            final List<String> labels = new ArrayList<>();
            for (int i = 0; i < ((HippyArray) labels_).size(); i++) {
                labels.add(((HippyArray) labels_).getString(i));
            }
            axis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value >= 0 && value < labels.size()) {
                        return labels.get((int) value);
                    } else {
                        return "";
                    }
                }
            });

            // Without an explicit positive labelCount, the count follows the label list, so three
            // labels set a label count of 3.
            if (!setLabelCount) {
                axis.setLabelCount(labels.size());
            }
        }
        Object labelOffsetX = config.get("labelOffsetX");
        if (labelOffsetX instanceof Number) {
            axis.g(((Number) labelOffsetX).floatValue());
        }
        Object labelOffsetY = config.get("labelOffsetY");
        if (labelOffsetY instanceof Number) {
            axis.h(((Number) labelOffsetY).floatValue());
        }
        // Without a Boolean drawAxisLineEnabled the line is turned off, even if an earlier config
        // had turned it on.
        Object drawAxisLineEnabled = config.get("drawAxisLineEnabled");
        if (drawAxisLineEnabled instanceof Boolean) {
            axis.setDrawAxisLine((Boolean) drawAxisLineEnabled);
        } else {
            axis.setDrawAxisLine(false);
        }
        Integer axisLineColor = this.parseColor(config.getString("axisLineColor"));
        if (axisLineColor != null) {
            axis.setAxisLineColor(axisLineColor.intValue());
        }
        Object axisLineWidth = config.get("axisLineWidth");
        if (axisLineWidth instanceof Number) {
            axis.setAxisLineWidth(((Number) axisLineWidth).floatValue());
        }
        // Grid lines follow the same rule: off unless drawGridLinesEnabled is a Boolean true.
        Object drawGridLinesEnabled = config.get("drawGridLinesEnabled");
        if (drawGridLinesEnabled instanceof Boolean) {
            axis.setDrawGridLines((Boolean) drawGridLinesEnabled);
        } else {
            axis.setDrawGridLines(false);
        }
        Object gridLineWidth = config.get("gridLineWidth");
        if (gridLineWidth instanceof Number) {
            axis.setGridLineWidth(((Number) gridLineWidth).floatValue());
        }
        Integer gridColor = this.parseColor(config.getString("gridColor"));
        if (gridColor != null) {
            axis.setGridColor(gridColor.intValue());
        }
        Object spaceMin = config.get("spaceMin");
        if (spaceMin instanceof Number) {
            axis.e(((Number) spaceMin).floatValue());
        }
        Object spaceMax = config.get("spaceMax");
        if (spaceMax instanceof Number) {
            axis.f(((Number) spaceMax).floatValue());
        }
        // Fixed limits are set only when given; otherwise the axis keeps whatever range it had.
        Object axisMinimum = config.get("axisMinimum");
        if (axisMinimum instanceof Number) {
            axis.setAxisMinimum(((Number) axisMinimum).floatValue());
        }
        Object axisMaximum = config.get("axisMaximum");
        if (axisMaximum instanceof Number) {
            axis.setAxisMaximum(((Number) axisMaximum).floatValue());
        }
    }

    /**
     * labelPosition is used as an index into the declared XAxisPosition values. An index out of
     * range throws, the error is printed, and the position set earlier (BOTTOM from initChart
     * unless changed) stays.
     */
    private void applyXAxisConfig(XAxis xAxis, HippyMap config) {
        this.applyAxisConfig(xAxis, config);
        try {
            int labelPosition = config.getInt("labelPosition");
            xAxis.setPosition(XAxis.XAxisPosition.values()[labelPosition]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the common settings, the zero line is off and 0.5 wide unless the config says
     * otherwise. spaceTop and spaceBottom change only when given, and labelPosition indexes
     * YAxisLabelPosition the same way the X axis does.
     */
    private void applyYAxisConfig(YAxis yAxis, HippyMap config) {
        this.applyAxisConfig(yAxis, config);
        Object drawZeroesLine = config.get("drawZeroLineEnabled");
        if (drawZeroesLine instanceof Boolean) {
            yAxis.setDrawZeroLine((Boolean) drawZeroesLine);
        } else {
            yAxis.setDrawZeroLine(false);
        }
        Object zeroLineWidth = config.get("zeroLineWidth");
        if (zeroLineWidth instanceof Number) {
            yAxis.setZeroLineWidth(((Number) zeroLineWidth).floatValue());
        } else {
            yAxis.setZeroLineWidth(0.5f);
        }
        Integer zeroLineColor = this.parseColor(config.getString("zeroLineColor"));
        if (zeroLineColor != null) {
            yAxis.setZeroLineColor(zeroLineColor.intValue());
        }
        Object spaceTop = config.get("spaceTop");
        if (spaceTop instanceof Number) {
            yAxis.setSpaceTop(((Number) spaceTop).floatValue());
        }
        Object spaceBottom = config.get("spaceBottom");
        if (spaceBottom instanceof Number) {
            yAxis.setSpaceBottom(((Number) spaceBottom).floatValue());
        }
        try {
            int labelPosition = config.getInt("labelPosition");
            yAxis.setPosition(YAxis.YAxisLabelPosition.values()[labelPosition]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies chart-wide settings. Most Boolean switches fall back to off when their key is not a
     * Boolean, drawValueAboveBar falls back to on, the border width to 0.25 and the minimum offset
     * to 10. The grid background switch, extra offsets and colours change only when given.
     */
    private void applyChartConfig(HippyMap config) {
        Object drawBorders = config.get("drawBorders");
        if (drawBorders instanceof Boolean) {
            setDrawBorders((Boolean) drawBorders);
        } else {
            setDrawBorders(false);
        }
        Object borderWidth = config.get("borderWidth");
        if (borderWidth instanceof Number) {
            setBorderWidth(((Number) borderWidth).floatValue());
        } else {
            setBorderWidth(0.25f);
        }
        // An unparsable border colour is ignored and the current colour stays.
        Integer borderColor = this.parseColor(config.getString("borderColor"));
        if (borderColor != null) {
            setBorderColor(borderColor);
        }
        Object drawMarkers = config.get("drawMarkers");
        if (drawMarkers instanceof Boolean) {
            setDrawMarkers((Boolean) drawMarkers);
        } else {
            setDrawMarkers(false);
        }

        // updateBackground is called after all three marker colours are handled, whether or not
        // any of them was given.
        Integer markerBackgroundColor = this.parseColor(config.getString("markerBackgroundColor"));
        if (markerBackgroundColor != null && markerView != null) {
            markerView.setMarkerBackground(markerBackgroundColor);
        }
        Integer markerBorderColor = this.parseColor(config.getString("markerBorderColor"));
        if (markerBorderColor != null && markerView != null) {
            markerView.setMarkerBorderColor(markerBorderColor);
        }
        Integer markerShadowColor = this.parseColor(config.getString("markerShadowColor"));
        if (markerShadowColor != null && markerView != null) {
            markerView.setMarkerShadowColor(markerShadowColor);
        }
        if (markerView != null) {
            markerView.updateBackground();
        }

        Object dragEnabled = config.get("dragEnabled");
        if (dragEnabled instanceof Boolean) {
            setDragEnabled((Boolean) dragEnabled);
        } else {
            setDragEnabled(false);
        }
        Object scaleEnabled = config.get("scaleEnabled");
        if (scaleEnabled instanceof Boolean) {
            setScaleEnabled((Boolean) scaleEnabled);
        } else {
            setScaleEnabled(false);
        }
        Object pinchZoom = config.get("pinchZoom");
        if (pinchZoom instanceof Boolean) {
            setPinchZoom((Boolean) pinchZoom);
        } else {
            setPinchZoom(false);
        }
        Object drawGridBackgroundEnabled = config.get("drawGridBackgroundEnabled");
        if (drawGridBackgroundEnabled instanceof Boolean) {
            setDrawGridBackground((Boolean) drawGridBackgroundEnabled);
        }
        Integer gridBackgroundColor = this.parseColor(config.getString("gridBackgroudColor"));
        if (gridBackgroundColor != null) {
            setGridBackgroundColor(gridBackgroundColor);
        }
        Object highlightFullBarEnabled = config.get("highlightFullBarEnabled");
        if (highlightFullBarEnabled instanceof Boolean) {
            setHighlightFullBarEnabled((Boolean) highlightFullBarEnabled);
        } else {
            setHighlightFullBarEnabled(false);
        }
        Object highlightPerDragEnabled = config.get("highlightPerDragEnabled");
        if (highlightPerDragEnabled instanceof Boolean) {
            setHighlightPerDragEnabled((Boolean) highlightPerDragEnabled);
        } else {
            setHighlightPerDragEnabled(false);
        }
        Object highlightPerTapEnabled = config.get("highlightPerTapEnabled");
        if (highlightPerTapEnabled instanceof Boolean) {
            setHighlightPerTapEnabled((Boolean) highlightPerTapEnabled);
        } else {
            setHighlightPerTapEnabled(false);
        }
        Object drawBarShadow = config.get("drawBarShadow");
        if (drawBarShadow instanceof Boolean) {
            setDrawBarShadow((Boolean) drawBarShadow);
        } else {
            setDrawBarShadow(false);
        }
        // Falls back to true, unlike the other switches; a bar set built later with
        // drawValuePosition 0 sets it to true again anyway.
        Object drawValueAboveBar = config.get("drawValueAboveBar");
        if (drawValueAboveBar instanceof Boolean) {
            setDrawValueAboveBar((Boolean) drawValueAboveBar);
        } else {
            setDrawValueAboveBar(true);
        }

        // The extra offsets change only when given, so values from an earlier config stay in
        // place.
        Object leftOffset = config.get("leftOffset");
        if (leftOffset instanceof Number) {
            setExtraLeftOffset(((Number) leftOffset).floatValue());
        }
        Object rightOffset = config.get("rightOffset");
        if (rightOffset instanceof Number) {
            setExtraRightOffset(((Number) rightOffset).floatValue());
        }
        Object topOffset = config.get("topOffset");
        if (topOffset instanceof Number) {
            setExtraTopOffset(((Number) topOffset).floatValue());
        }
        Object bottomOffset = config.get("bottomOffset");
        if (bottomOffset instanceof Number) {
            setExtraBottomOffset(((Number) bottomOffset).floatValue());
        }
        // minOffset is reset to 10 whenever a config lacks the key, so an earlier value does not
        // carry over.
        Object minOffset = config.get("minOffset");
        if (minOffset instanceof Number) {
            setMinOffset(((Number) minOffset).floatValue());
        } else {
            setMinOffset(10.0f);
        }
    }

    /**
     * Fewer than two names leaves the current draw order. Otherwise names are matched without
     * regard to case; for example, ["bar", "pie", "line"] fills two slots, BAR then LINE, and the
     * copy trims the array to those two.
     */
    private void applyDrawOrder(HippyArray drawOrder) {
        if (drawOrder == null || drawOrder.size() < 2) {
            return;
        }
        // An unrecognised name is skipped, so only known names are passed to setDrawOrder.
        CombinedChart.DrawOrder[] orders = new DrawOrder[drawOrder.size()];
        int count = 0;
        for (int i = 0; i < drawOrder.size(); i++) {
            String name = drawOrder.getString(i);
            if ("line".equalsIgnoreCase(name)) {
                orders[count++] = DrawOrder.LINE;
            } else if ("bar".equalsIgnoreCase(name)) {
                orders[count++] = DrawOrder.BAR;
            } else if ("candle".equalsIgnoreCase(name)) {
                orders[count++] = DrawOrder.CANDLE;
            }
        }
        setDrawOrder(Arrays.copyOf(orders, count));
    }

    /**
     * Returns null both for a null string and for one Color.parseColor rejects, so callers treat a
     * bad colour like a missing one and keep the current setting or use their fallback.
     */
    private Integer parseColor(String colorString) {
        if (colorString == null) {
            return null;
        }
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Numbers are truncated toward zero by intValue, so 3.9 gives 3. Strings are parsed as decimal
     * integers, so "3.9" fails, the error is printed and def is returned.
     */
    private int toInt(Object value, int def) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    /**
     * Accepts numbers or numeric strings. Anything else, including null or an unparsable string,
     * gives 0, so a missing price or value is drawn at zero.
     */
    private float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        } else if (value instanceof String) {
            try {
                return Float.parseFloat((String) value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0.0f;
    }

    /**
     * Null input, or any failure while decoding or wrapping the bitmap, gives null after the error
     * is printed.
     */
    private BitmapDrawable decodeBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            Bitmap bitmap = RichTextHelper.decodeBase64Bitmap(base64);
            return new BitmapDrawable(getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the X axis's current maximum, which the chart derives from the data unless an
     * axisMaximum was set in the axis config.
     */
    public float getChartXMax() {
        return this.getXAxis().getAxisMaximum();
    }

    /**
     * Looks the item up by position in the chart's marker list. A list not yet built, or an index
     * outside it, gives null.
     */
    @Override
    public SdChartMarkerData getMarkerData(int index) {
        if (this.markerDatas == null) {
            return null;
        }
        if (index >= 0 && index < this.markerDatas.size()) {
            return this.markerDatas.get(index);
        }
        return null;
    }

    /**
     * Half the X axis maximum: a maximum of 10 gives 5.
     */
    @Override
    public float getMidpointX() {
        return this.getChartXMax() / 2.0f;
    }
}
