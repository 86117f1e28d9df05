/*
 * Draws a radar chart that compares one stock with its industry across five fixed indicators, and
 * shows a placeholder message until series are added. setHsIndustryComparisonRadarData sets the
 * axis labels first, which fixes vertexCount. It then adds two series styles, and their order
 * matters: index 0 plots industry values and index 1 plots stock values, while addDataInfo derives
 * angleStep from the vertex count set just before. onSizeChanged fixes the center. onDraw then
 * sizes the radius to leave room for labels, draws the weighted background layers, the axes and
 * their labels, and finally both data polygons. Grid, labels and points all share one angle
 * formula, so changing startAngle or angleStep moves them together.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each vertex i sits at angle angleStep * i + startAngle, with x taken from sin and y from cos.
 * Because screen y grows downward, angle 0 points straight down.
 */
public class HsIndustryRadarView extends View {

    // 默认值
    private static final int edgeLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_industry_radar_edge_line_color);
    // 各层从中心向外的比例权重
    private final int[] layerWeights = {5, 8, 7, 7, 7};

    // 网格
    private int layerCount;
    // 1:多边形网格 2:圆形网格
    private int gridStyle;
    /**
     * When false, no layer outlines or axis lines are stroked, but layer fills and labels are
     * still drawn.
     */
    private boolean showGrid;
    private float lineWidth;
    private float radius;
    //背景
    private int lineColor;
    private List<Integer> layerColors;

    //数据
    private PointF center;

    /**
     * Angle in radians added to every vertex angle, so it rotates grid, labels and data together.
     */
    private double startAngle = 1.8849555921538759;
    /**
     * Angle between neighbouring vertices, 2π divided by vertexCount, set in addDataInfo.
     */
    private double angleStep;
    /**
     * Written while drawing label 2 and read by label 5 in the same pass; rightLabelOffset
     * likewise passes from label 3 to label 4. drawAxes visits indices in ascending order, which
     * keeps each write ahead of its read.
     */
    private float leftLabelOffset = 0;
    private float rightLabelOffset = 0;

    /**
     * One Path reused for every layer polygon and both data polygons; each use resets it first.
     */
    private Path radarPath;

    private int labelColor;
    private float labelTextSize;
    private float labelPadding;
    private String longestLabel;
    /**
     * Taken from the size of the label list in setVertexText; it stays zero until data is set.
     */
    private int vertexCount;

    private Paint linePaint;
    private Paint layerFillPaint;
    private Paint dataPaint;
    private Paint fillPaint;
    private Paint pointPaint;

    private TextPaint labelPaint;
    private TextPaint infoTextPaint;
    private TextPaint labelTextPaint;

    // 数据data

    private List<String> vertexLabels;
    /**
     * 数据须带顺序
     */
    private List<HsRadarDataInfo> dataInfos;
    private Context context;

    /**
     * Source of the indicator values; while null, axis labels and data polygons are skipped.
     */
    private HsIndustryComparison comparison;

    public HsIndustryRadarView(Context context) {
        this(context, null);
    }

    public HsIndustryRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HsIndustryRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initPaints();
    }

    /**
     * Styleable entries are read by raw index within R.styleable.RadarView, so these indices must
     * follow that array's order. The defaults give five layers, a polygon grid, a visible grid and
     * a 1dp line.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RadarView);
        layerCount = attributes.getInt(0, 5);
        gridStyle = attributes.getInt(8, 1);
        showGrid = attributes.getBoolean(2, true);
        lineWidth = attributes.getDimension(3, dpToPx(1));
        lineColor = attributes.getColor(1, edgeLineColor);
        labelColor = attributes.getColor(5, 0xff899198);
        labelTextSize = attributes.getDimension(7, dpToPx(12));
        labelPadding = attributes.getDimension(6, 0);
        attributes.recycle();
    }

    private void initPaints() {
        radarPath = new Path();

        linePaint = new Paint();
        layerFillPaint = new Paint();
        dataPaint = new Paint();
        fillPaint = new Paint();
        pointPaint = new Paint();

        linePaint.setAntiAlias(true);
        layerFillPaint.setAntiAlias(true);
        dataPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        pointPaint.setAntiAlias(true);

        labelPaint = new TextPaint();
        infoTextPaint = new TextPaint();
        labelTextPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        infoTextPaint.setAntiAlias(true);
        labelTextPaint.setAntiAlias(true);

        dataInfos = new ArrayList<>();
        layerColors = new ArrayList<>();
        // Pads the color list so every layer up to layerCount has an entry before any draw.
        ensureLayerColors();
    }

    /**
     * Appends transparent colors until the list holds at least layerCount entries; a longer list
     * is kept as is. For example, two colors with five layers gains three zeros. The draw loops
     * index the list by layer - 1, so it must not be shorter than layerCount.
     */
    private void ensureLayerColors() {
        if (layerColors == null) {
            layerColors = new ArrayList<>();
        }
        int diff = layerColors.size() - layerCount;
        if (diff < 0) {
            diff = layerCount - layerColors.size();
            for (int i = 0; i < diff; i++) {
                layerColors.add(0x0);
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division drops a half pixel on odd sizes: a width of 401 gives a center x of
        // 200. Drawing reads center, so layout must set it before the first onDraw.
        center = new PointF(w / 2, h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no series, a placeholder is drawn instead of the chart. Its measured width centers
        // it horizontally, while center.y is used as its baseline.
        if (dataInfos.size() == 0) {
            infoTextPaint.setTextSize(dpToPx(16));
            String emptyTip = "暂无数据";
            float width = infoTextPaint.measureText(emptyTip);
            canvas.drawText(emptyTip, center.x - width / 2, center.y, infoTextPaint);
        } else {
            // Styles are reapplied every frame because the drawing steps change paint color,
            // alignment and alpha. The radius is computed before the grid because every later step
            // scales by it.
            applyPaintStyles();
            computeRadius();
            drawGrid(canvas);
            drawDataPolygons(canvas);
        }
    }

    private void applyPaintStyles() {
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(5);
        dataPaint.setStrokeWidth(dpToPx(1));

        layerFillPaint.setStyle(Paint.Style.FILL);

        labelTextPaint.setColor(0xff899198);
        labelTextPaint.setTextSize(labelTextSize);

        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);

    }

    /**
     * 计算半径
     */
    private void computeRadius() {
        // Without labels, the radius is the shorter half-side minus the attribute padding. With
        // labels, the padding is replaced by 10dp and two text lines are reserved as well: for a
        // 400x300 view with about 20px of padding and 30px font spacing, radius is 150 - (20 + 60)
        // = 70.
        if (vertexLabels == null || vertexLabels.size() == 0) {
            radius = (Math.min(center.x, center.y)) - labelPadding;
            return;
        }
        labelPadding = dpToPx(10);
        float textH = labelPaint.getFontSpacing();
        radius = (Math.min(center.x, center.y)) - (labelPadding + textH * 2);
    }


    /**
     * 绘制背景网格及轴线
     */
    private void drawGrid(Canvas canvas) {
        // Fixes the grid stroke at 2px on every draw, overriding the lineWidth attribute applied
        // in applyPaintStyles.
        linePaint.setStrokeWidth(2.0f);
        // Any gridStyle other than 1 or 2 draws no layers but still draws the axes.
        switch (gridStyle) {
            case 1:
                drawPolygonLayers(canvas);
                break;
            case 2:
                drawCircleLayers(canvas);
                break;
        }
        drawAxes(canvas);

    }

    /**
     * 绘制多边形背景方格
     */
    private void drawPolygonLayers(Canvas canvas) {
        float layerRadius;
        float x;
        float y;
        // Layers are drawn outermost first, so each smaller fill is painted over the larger one
        // beneath it; in the opposite order the outer fill would hide the inner rings.
        for (int layer = layerCount; layer >= 1; --layer) {
            layerRadius = radius * getLayerRatio(layer);
            int color = layerColors.get(layer - 1);
            radarPath.reset();
            // Vertices start at i = 0 here, while axes and data use 1 to vertexCount. Since
            // angleStep * vertexCount is a full turn, both sets land on the same directions.
            for (int i = 0; i < vertexCount; i++) {
                x = (float) (center.x + layerRadius * Math.sin(angleStep * i + startAngle));
                y = (float) (center.y + layerRadius * Math.cos(angleStep * i + startAngle));
                if (i == 0) {
                    radarPath.moveTo(x, y);
                } else {
                    radarPath.lineTo(x, y);
                }
            }
            radarPath.close();
            // A transparent layer skips the fill call; the outline is still drawn on its own when
            // showGrid is on.
            if (color != Color.TRANSPARENT) {
                layerFillPaint.setColor(color);
                canvas.drawPath(radarPath, layerFillPaint);
            }
            if (showGrid) {
                canvas.drawPath(radarPath, linePaint);
            }
        }
    }

    /**
     * 绘制圆形背景分层
     */
    private void drawCircleLayers(Canvas canvas) {
        float layerRadius;
        // Same outer-to-inner order as the polygon layers, using circles of the same weighted
        // radii.
        for (int layer = layerCount; layer >= 1; --layer) {
            layerRadius = radius * getLayerRatio(layer);
            int color = layerColors.get(layer - 1);
            if (color != Color.TRANSPARENT) {
                layerFillPaint.setColor(color);
                canvas.drawCircle(center.x, center.y, layerRadius, layerFillPaint);
            }
            if (showGrid) {
                canvas.drawCircle(center.x, center.y, layerRadius, linePaint);
            }
        }

    }

    /**
     * 绘制边缘线及文字
     */
    private void drawAxes(Canvas canvas) {
        double sin;
        double cos;
        // Each axis line is drawn after its label, so it paints over any text it crosses.
        for (int i = 1; i <= vertexCount; i++) {
            sin = Math.sin(angleStep * i + startAngle);
            cos = Math.cos(angleStep * i + startAngle);
            drawAxisLabel(canvas, i, sin, cos);
            drawAxisLine(canvas, sin, cos);
        }
    }

    private void drawAxisLine(Canvas canvas, double sin, double cos) {
        // With the grid hidden the axis lines are skipped, but drawAxes still draws the labels.
        if (!showGrid) {
            return;
        }
        float x = (float) (center.x + radius * sin);
        float y = (float) (center.y + radius * cos);
        canvas.drawLine(center.x, center.y, x, y, linePaint);

    }

    /**
     * The layout is hand-tuned for exactly five axes: index 1 is the top-left label, 2 and 5
     * mirror each other, and 3 and 4 mirror each other. Indices beyond the indicator list draw no
     * label.
     */
    private void drawAxisLabel(Canvas canvas, int labelIndex, double sin, double cos) {
        // Labels need indicator values, so nothing is drawn until a comparison with a list is set.
        if (comparison == null || comparison.getIndicatorList() == null) {
            return;
        }
        List<HsContrastIndicator> list = comparison.getIndicatorList();
        // labelIndex is 1-based, matching the loop in drawAxes.
        if (labelIndex > list.size()) {
            return;
        }
        HsContrastIndicator indicator = list.get(labelIndex - 1);
        float x;
        float y;
        // Labels 3 and 4 are anchored on the outer ring itself; the others sit labelPadding beyond
        // it.
        if (labelIndex == 3 || labelIndex == 4) {
            x = (float) (center.x + radius * sin);
            y = (float) (center.y + radius * cos);
        } else {
            x = (float) (center.x + (radius + labelPadding) * sin);
            y = (float) (center.y + (radius + labelPadding) * cos);
        }

        String label = vertexLabels.get(labelIndex - 1);
        float labelWidth = labelPaint.measureText(label);
        float labelWidth2 = labelPaint.measureText(label);
        float labelHeight = labelPaint.getFontSpacing();
        float tadding = 10;
        float padding = 30;
        // Value lines are stacked 1.1 font spacings apart.
        float offsetY = labelHeight * 1.1f;
        switch (labelIndex) {
            // The label is centered on the vertex, the stock value starts 30px past the label's
            // end, and the industry value sits one line below the stock value.
            case 1:
                labelPaint.setColor(0xFF899198);
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, x - labelWidth2 / 2, y, labelPaint);

                labelPaint.setColor(Color.parseColor("#d2882f"));
                canvas.drawText(indicator.getStockValueShowStr(),
                        x + labelWidth2 / 2 + padding, y, labelPaint);

                labelPaint.setColor(Color.parseColor("#3d76b8"));
                canvas.drawText(indicator.getIndustryValueShowStr(),
                        x + labelWidth2 / 2 + padding, y + offsetY, labelPaint);

                break;
            // The label is right-aligned to end 10px left of the anchor. The two value lines below
            // it start at the label's left edge, x - (10 + labelWidth).
            case 2:
                labelPaint.setColor(0xFF899198);
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, x - tadding, y, labelPaint);

                // Stored for label 5, which mirrors this layout.
                leftLabelOffset = tadding + labelWidth;
                labelPaint.setTextAlign(Paint.Align.LEFT);
                labelPaint.setColor(Color.parseColor("#d2882f"));
                canvas.drawText(indicator.getStockValueShowStr(),
                        x - leftLabelOffset, y + offsetY, labelPaint);

                labelPaint.setTextAlign(Paint.Align.LEFT);
                labelPaint.setColor(Color.parseColor("#3d76b8"));
                canvas.drawText(indicator.getIndustryValueShowStr(),
                        x - leftLabelOffset, y + offsetY * 2, labelPaint);
                break;
            case 3:
                labelPaint.setColor(0xFF899198);
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                float padding_3 = 60;
                canvas.drawText(label, x - padding_3, y, labelPaint);

                // Stored for label 4; same layout as label 2 but with a 60px gap.
                rightLabelOffset = labelWidth + padding_3;
                labelPaint.setTextAlign(Paint.Align.LEFT);
                labelPaint.setColor(Color.parseColor("#d2882f"));
                canvas.drawText(indicator.getStockValueShowStr(),
                        x - rightLabelOffset, y + offsetY, labelPaint);

                labelPaint.setTextAlign(Paint.Align.LEFT);
                labelPaint.setColor(Color.parseColor("#3d76b8"));
                canvas.drawText(indicator.getIndustryValueShowStr(),
                        x - rightLabelOffset, y + offsetY * 2, labelPaint);
                break;
            // Label and values are right-aligned at x + rightLabelOffset, mirroring label 3's
            // offset on the other side. This reads the value that case 3 wrote earlier in the same
            // pass.
            case 4:
                labelPaint.setColor(0xFF899198);
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, x + rightLabelOffset, y, labelPaint);

                labelPaint.setTextAlign(Paint.Align.RIGHT);
                labelPaint.setColor(Color.parseColor("#d2882f"));
                canvas.drawText(indicator.getStockValueShowStr(),
                        x + rightLabelOffset, y + offsetY, labelPaint);

                labelPaint.setTextAlign(Paint.Align.RIGHT);
                labelPaint.setColor(Color.parseColor("#3d76b8"));
                canvas.drawText(indicator.getIndustryValueShowStr(),
                        x + rightLabelOffset, y + offsetY * 2, labelPaint);
                break;
            // Mirror of label 2, using the leftLabelOffset written by case 2.
            case 5:
                labelPaint.setColor(0xFF899198);
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, x + leftLabelOffset, y, labelPaint);

                labelPaint.setTextAlign(Paint.Align.RIGHT);
                labelPaint.setColor(Color.parseColor("#d2882f"));
                canvas.drawText(indicator.getStockValueShowStr(),
                        x + leftLabelOffset, y + offsetY, labelPaint);

                labelPaint.setTextAlign(Paint.Align.RIGHT);
                labelPaint.setColor(Color.parseColor("#3d76b8"));
                canvas.drawText(indicator.getIndustryValueShowStr(),
                        x + leftLabelOffset, y + offsetY * 2, labelPaint);
                break;
        }
    }


    /**
     * Builds and draws one closed polygon per series: series 0 from industry values and series 1
     * from stock values, using dataInfos in the same order. An in-range value becomes 5/34 plus
     * 29/34 times its position between min and max; for example, 5 in [0, 10] gives 5/34 + 14.5/34
     * ≈ 0.57 of the radius. An out-of-range or missing value keeps fraction 0 and sits at the
     * center.
     */
    private void drawDataPolygons(Canvas canvas) {

        if (comparison == null || comparison.getIndicatorList() == null) {
            return;
        }
        List<HsContrastIndicator> list = comparison.getIndicatorList();
        int count = list.size();
        if (count == 0) {
            return;
        }

        // Exactly two series are drawn, so dataInfos must hold at least two entries, which
        // setHsIndustryComparisonRadarData adds.
        for (int s = 0; s < 2; ++s) {
            HsRadarDataInfo info = dataInfos.get(s);
            dataPaint.setColor(info.getColor());
            infoTextPaint.setTextSize(dpToPx(info.getTextSize()));
            infoTextPaint.setColor(info.getTextColor());

            radarPath.reset();

            // Indicators use the same 1-based angles as drawAxes, so point i lies on axis i.
            for (int i = 1; i <= count; i++) {
                float x;
                float y;
                HsContrastIndicator indicator = list.get(i - 1);
                double industryValue = indicator.getIndustryValueToDouble();
                double stockValue = indicator.getStockValueToDouble();
                double maxValue = indicator.getMaxValueToDouble();
                double minValue = indicator.getMinValueToDouble();
                boolean isInRange = isInRange(s, industryValue, stockValue, maxValue, minValue);
                //数据范围
                double dataPercentOne = getRadarDataPercentOne();
                double dataPercentTwo = getRadarDataPercentTwo();
                double percent = 0;
                if (isInRange){
                    if (s == 0){
                        // maxValue equal to minValue divides zero by zero. The NaN is treated
                        // as 0 below.
                        percent = (industryValue - minValue)/(maxValue - minValue);
                    } else if (s == 1){
                        percent = (stockValue - minValue)/(maxValue - minValue);
                    }
                    if (Double.isNaN(percent)) {
                        percent = 0;
                    }
                    percent = dataPercentOne + (dataPercentTwo * percent);
                    // The clamps keep the result within the band from the innermost ring's edge to
                    // the outer ring.
                    if (percent > 1){
                        percent = 1;
                    }
                    if (percent < dataPercentOne){
                        percent = dataPercentOne;
                    }
                }
                QLog.d("HsIndustryRadarView", "绘制雷达点时计算出的percent值为：" + percent);
                // The unit direction of axis i is scaled by radius times percent, so percent 1
                // lands on the outer ring.
                x = (float) (center.x + Math.sin(angleStep * i + startAngle) * radius * percent);
                y = (float) (center.y + Math.cos(angleStep * i + startAngle) * radius * percent);

                if (i == 1) {
                    radarPath.moveTo(x, y);
                } else {
                    radarPath.lineTo(x, y);
                }
                drawDataPoint(canvas, x, y, s);
            }
            radarPath.close();
            // Each pass's setColor above also resets alpha, so the outline is stroked at full
            // opacity. The fill then drops to 51 of 255, which is 20% opacity, leaving the outline
            // visible through it.
            dataPaint.setAlpha(255);
            dataPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(radarPath, dataPaint);
            // With the infos from setHsIndustryComparisonRadarData, only the second, stock series
            // is filled.
            if (info.isFilled()) {
                dataPaint.setStyle(Paint.Style.FILL);
                dataPaint.setAlpha(51);
                canvas.drawPath(radarPath, dataPaint);
            }
        }


    }

    /**
     * The dot color follows the series: 0 takes the industry color, 1 the stock color, and any
     * other index falls back to the industry color. A point exactly at the center, as an
     * out-of-range value produces, gets an error log instead of a dot, while the polygon edge
     * still passes through the center.
     */
    private void drawDataPoint(Canvas canvas, float x, float y, int s) {
        switch (s) {
            case 0:
                pointPaint.setColor(Color.parseColor("#3d76b8"));
                break;
            case 1:
                pointPaint.setColor(Color.parseColor("#d2882f"));
                break;
            default:
                pointPaint.setColor(Color.parseColor("#3d76b8"));
                break;
        }
        if (x == center.x && y == center.y)
            QLog.e("HsIndustryRadarView", "绘制雷达点时出现了异常点，不在中心绘制圆点");
        else
            canvas.drawCircle(x, y, 6, pointPaint);
    }

    /**
     * 设置数据
     */
    public void setHsIndustryComparisonRadarData(HsIndustryComparison comparison) {
        // Order matters here. setVertexText sets vertexCount before addDataInfo divides by it, and
        // the series are added industry first, stock second, matching the s index used when
        // drawing. Six transparent colors cover the five layers.
        this.comparison = comparison;
        List<Integer> layerColors = new ArrayList<>();
        Collections.addAll(layerColors, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0);
        setLayerColor(layerColors);

        List<String> axisItems = new ArrayList<>();
        Collections.addAll(axisItems, "每股收益", "每股净资产", "净资产收益率", "营业收入", "净利润");
        setVertexText(axisItems);

        HsRadarDataInfo main = new HsRadarDataInfo(Color.parseColor("#3d76b8"));
        addDataInfo(main);

        main = new HsRadarDataInfo(Color.parseColor("#d2882f"), true);
        addDataInfo(main);
    }

    /**
     * Recomputes angleStep from the current vertexCount: five labels give 2π/5, or 72 degrees
     * between axes.
     */
    private void addDataInfo(HsRadarDataInfo info) {
        this.dataInfos.add(info);
        angleStep = Math.PI * 2 / vertexCount;
        updateVertexLabels();
    }

    /**
     * 设置顶点的文字，顶点数取自文字个数
     */
    private void setVertexText(List<String> items) {
        this.vertexLabels = items;
        vertexCount = items.size();
        updateVertexLabels();
        invalidate();
    }

    /**
     * With no labels, generates A, B, C and so on, one per vertex; a shorter list is padded with
     * empty strings up to vertexCount. longestLabel is then a label of the greatest length.
     */
    private void updateVertexLabels() {
        if (vertexLabels == null || vertexLabels.size() == 0) {
            vertexLabels = new ArrayList<>();
            for (int i = 0; i < vertexCount; i++) {
                vertexLabels.add(String.valueOf((char) ('A' + i)));
            }
        } else if (vertexLabels.size() < vertexCount) {
            for (int i = 0, diff = vertexCount - vertexLabels.size(); i < diff; i++) {
                vertexLabels.add("");
            }
        }
        longestLabel = Collections.max(vertexLabels, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return compareLength(o1, o2);
            }

            public int compareLength(String lhs, String rhs) {
                return lhs.length() - rhs.length();
            }
        });
    }

    private void setLayerColor(List<Integer> colors) {
        this.layerColors = colors;
        ensureLayerColors();
        invalidate();
    }

    /**
     * Scales by display density and adds 0.5 without rounding: 12dp at density 2 gives 24.5.
     */
    private float dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * 这里的Layer指从中心向外
     * 从1开始
     */
    private float getLayerRatio(int layer) {
        // A layer outside 1 to the weight count gets ratio 0, so any layer beyond five has zero
        // radius.
        if (layer <= 0 || layer > layerWeights.length) {
            return 0f;
        }
        int totalWeight = 0;
        for (int weight : layerWeights) {
            totalWeight += weight;
        }
        int current = 0;

        for (int i = 0; i < layer; i++) {
            current += layerWeights[i];
        }
        // Cumulative share: layer 2 gives (5 + 8) / 34 ≈ 0.38.
        return current / (float) totalWeight;
    }

    /**
     * 获取某一个值的 在 图中 数据百分比 的第一部分
     */
    private double getRadarDataPercentOne(){
        // The innermost weight's share, 5/34 ≈ 0.147, equal to getLayerRatio(1).
        int totalWeight = 0;
        for (int weight : layerWeights) {
            totalWeight += weight;
        }
        int current = 0;
        current += layerWeights[0];
        return current / (double) totalWeight;
    }
    /**
     * 获取某一个值的 在 图中 数据百分比 的第二部分，按照数据范围的百分比
     */
    private double getRadarDataPercentTwo(){
        // Share of every weight but the first, 29/34 ≈ 0.853. Together with the first share it
        // sums to 1, so a value at the maximum maps to the outer ring.
        int totalWeight = 0;
        for (int weight : layerWeights) {
            totalWeight += weight;
        }
        int current = 0;
        for (int i = 1; i < layerWeights.length; i++) {
            current += layerWeights[i];
        }
        return current / (double) totalWeight;
    }

    /**
     * 判断绘制二者是否符合数据
     * @param s 绘制角标
     * @param industryValue 行业数据
     * @param stockValue 股票数数据
     * @param maxValue 最大行业数据
     * @param minValue 最小行业数据
     */
    private boolean isInRange(int s, double industryValue, double stockValue, double maxValue, double minValue){
        // A max or min equal to Double.MIN_VALUE makes the indicator out of range for both series.
        if (maxValue == Double.MIN_VALUE || minValue == Double.MIN_VALUE){
            return false;
        }
        // Bounds are inclusive. Series 0 tests the industry value, series 1 the stock value, and
        // any other index is out of range.
        switch (s){
            case 0:
                return industryValue != Double.MIN_VALUE && industryValue <= maxValue && industryValue >= minValue;
            case 1:
                return stockValue != Double.MIN_VALUE && stockValue <= maxValue && stockValue >= minValue;
            default:
                return false;
        }
    }


}
