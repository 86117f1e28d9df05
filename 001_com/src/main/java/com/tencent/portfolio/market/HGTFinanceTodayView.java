/*
 * Draws an intraday chart of two series, an index price line and a net capital inflow line, over a
 * shared five-line grid with time labels and a legend. setFlowData stores the items and derives
 * five evenly spaced value levels per series; onDraw then lays out the grid from the view height,
 * plots both polylines against those levels and hands the projected screen points to the
 * registered listener. While the market for the chosen type is open, a breathing dot pulses at the
 * end of each line, and its animation listener invalidates the view so onDraw runs again. The
 * market type, north by default, fixes the time labels, the legend text and the number of
 * horizontal slots.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.market.data.HGTZjlxFlowData;
import com.tencent.portfolio.market.data.HGTZjlxFlowDrawData;
import com.tencent.portfolio.market.data.HGTZjlxFlowItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class HGTFinanceTodayView extends View {

    /**
     * Color of the legend text under the chart; read once when the class loads, so a skin change
     * made later does not reach it.
     */
    private static final int bottomTextColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_bottom_txt_color);
    private final String logTag = "HGTFinanceTodayView";
    /**
     * Color for the axis headers, time labels and value labels.
     */
    private final int lightGrayColor;
    /**
     * Color of the net inflow line, its legend line and its value bubble text.
     */
    private final int moneyLineColor;
    /**
     * Color of the price line and its legend line.
     */
    private final int priceLineColor;
    /**
     * Output handed to the draw-finish listener: it holds the data reference, the projected points
     * of both lines and two size fields filled in by onDraw and drawFlowPolyline.
     */
    private HGTZjlxFlowDrawData drawData;
    /**
     * Last data passed to setFlowData; null until then, and drawFlowPolyline reads its items
     * directly.
     */
    private HGTZjlxFlowData flowData;
    /**
     * View width saved on each onDraw so drawValueBubble can keep the bubble inside the right
     * edge.
     */
    private int totalWidth;
    // 时间线上文字paint
    private TextPaint axisTextPaint;
    // 网格线
    private Paint gridPaint;
    // 底部文字paint
    private TextPaint labelTextPaint;
    // 底部指标
    private Paint legendPaint;
    // 主折线图paint
    private Paint polylinePaint;
    // 魔幻气泡背景paint
    private Paint bubbleBgPaint;
    /**
     * Either "north" or "south" in practice; it chooses the time labels, the legend index name,
     * the market status query and, in the type constructor, the point count.
     */
    private String marketType;
    // 全天分时点数
    private int pointCount;
    /**
     * The five net inflow levels, bottom to top, shown on the right axis and used as the vertical
     * range of the inflow line. Double.MIN_VALUE marks "not computed yet" and is checked by
     * hasCapitalLevels.
     */
    private double capitalLevel0;
    private double capitalLevel1;
    private double capitalLevel2;
    private double capitalLevel3;
    private double capitalLevel4;
    /**
     * The five price levels, bottom to top, shown on the left axis and used as the vertical range
     * of the price line; Double.MIN_VALUE again marks "not computed".
     */
    private double priceLevel0;
    private double priceLevel1;
    private double priceLevel2;
    private double priceLevel3;
    private double priceLevel4;
    /**
     * Optional callback that onDraw calls after both polylines have been projected.
     */
    private IDrawPolylineFinish drawFinishListener;
    /**
     * Y positions of the five horizontal grid lines, recomputed by initCoordinates on every draw;
     * both polylines map their values between topLineY and bottomLineY.
     */
    private float topLineY;
    private float secondLineY;
    private float thirdLineY;
    private float fourthLineY;
    private float bottomLineY;
    // 坐标轴文字大小
    private float axisTextSize;
    // 时间轴文字大小
    private float labelTextSize;
    // Y轴刻度文字
    private float valueTextSize;
    // 分割线颜色以及底部指标文字大小
    private int dividerColor;
    /**
     * Text size of the legend text; initPaints gives it to labelTextPaint, which the axis methods
     * also measure to center their value labels.
     */
    private float titleTextSize;
    /**
     * Length in pixels of each colored legend line.
     */
    private float legendLineLength;
    /**
     * Paint for the value bubble drawn at the last inflow point.
     */
    private TextPaint bubbleTextPaint;
    /**
     * Chart area of the last draw, rewritten in place by drawGridLines; getGestureRect hands out
     * this same instance.
     */
    private Rect gestureRect;

    /**
     * Inflation constructor with a style attribute; it sets the same defaults as the two-argument
     * one, so the type stays "north" with 242 points.
     */
    public HGTFinanceTodayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lightGrayColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);

        moneyLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_money_line_color);
        priceLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_price_line_color);
        // Defaults to the north layout; only the type constructor can change it.
        marketType = "north";
        drawData = new HGTZjlxFlowDrawData();
        // Number of horizontal slots across the width; drawFlowPolyline spaces points width /
        // (pointCount - 1) apart, so points stop short of the right edge until the item count
        // reaches pointCount.
        pointCount = 242;
        // Double.MIN_VALUE here is a sentinel, so the level checks report false until
        // updateDrawingData has run.
        capitalLevel0 = Double.MIN_VALUE;
        capitalLevel1 = Double.MIN_VALUE;
        capitalLevel2 = Double.MIN_VALUE;
        capitalLevel3 = Double.MIN_VALUE;
        capitalLevel4 = Double.MIN_VALUE;
        priceLevel0 = Double.MIN_VALUE;
        priceLevel1 = Double.MIN_VALUE;
        priceLevel2 = Double.MIN_VALUE;
        priceLevel3 = Double.MIN_VALUE;
        priceLevel4 = Double.MIN_VALUE;

        axisTextSize = 30f;
        labelTextSize = 24f;
        valueTextSize = 24f;
        dividerColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
        titleTextSize = 28f;
        legendLineLength = 40f;
        gestureRect = new Rect();
        // Paints are created only after the colors and sizes above are set, because initPaints
        // reads them.
        initPaints();
    }

    /**
     * Inflation constructor used from layouts; it always builds the north layout.
     */
    public HGTFinanceTodayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lightGrayColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);

        moneyLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_money_line_color);
        priceLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_price_line_color);
        marketType = "north";
        drawData = new HGTZjlxFlowDrawData();
        pointCount = 242;
        capitalLevel0 = Double.MIN_VALUE;
        capitalLevel1 = Double.MIN_VALUE;
        capitalLevel2 = Double.MIN_VALUE;
        capitalLevel3 = Double.MIN_VALUE;
        capitalLevel4 = Double.MIN_VALUE;
        priceLevel0 = Double.MIN_VALUE;
        priceLevel1 = Double.MIN_VALUE;
        priceLevel2 = Double.MIN_VALUE;
        priceLevel3 = Double.MIN_VALUE;
        priceLevel4 = Double.MIN_VALUE;

        axisTextSize = 30f;
        labelTextSize = 24f;
        valueTextSize = 24f;
        dividerColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
        titleTextSize = 28f;
        legendLineLength = 40f;
        gestureRect = new Rect();
        initPaints();
    }

    /**
     * Code constructor that takes the market type. type must not be null, since its hashCode is
     * taken in the switch below.
     */
    public HGTFinanceTodayView(Context context, String type) {
        super(context);
        this.lightGrayColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);

        this.moneyLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_money_line_color);
        this.priceLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_price_line_color);
        this.marketType = "north";
        this.drawData = new HGTZjlxFlowDrawData();
        this.pointCount = 242;
        this.capitalLevel0 = Double.MIN_VALUE;
        this.capitalLevel1 = Double.MIN_VALUE;
        this.capitalLevel2 = Double.MIN_VALUE;
        this.capitalLevel3 = Double.MIN_VALUE;
        this.capitalLevel4 = Double.MIN_VALUE;
        this.priceLevel0 = Double.MIN_VALUE;
        this.priceLevel1 = Double.MIN_VALUE;
        this.priceLevel2 = Double.MIN_VALUE;
        this.priceLevel3 = Double.MIN_VALUE;
        this.priceLevel4 = Double.MIN_VALUE;

        this.axisTextSize = 30f;
        this.labelTextSize = 24f;
        this.valueTextSize = 24f;
        this.dividerColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
        this.titleTextSize = 28f;
        this.legendLineLength = 40f;
        this.gestureRect = new Rect();

        // marketType was just set to "north", so this branch is taken and type replaces it.
        if (this.marketType == "south" || this.marketType == "north") {
            this.marketType = type;
            String str = this.marketType;
            char c = 65535;
            // The switch picks a case by string hash and confirms it with equals; c stays at its
            // initial value for any other string, and then neither case of the second switch runs.
            switch (str.hashCode()) {
                case 105007365:
                    if (str.equals("north")) {
                        c = 1;
                    }
                    break;
                case 109627853:
                    if (str.equals("south")) {
                        c = 0;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    // "south" gets 332 slots; "north" and every other type keep 242, though an
                    // unknown type is still stored as marketType.
                    this.pointCount = 332;
                    break;
                case 1:
                    this.pointCount = 242;
                    break;
            }
        }

        // Called last, as in the other constructors, once every size and color it reads is set.
        this.initPaints();
    }

    /**
     * 设置真正的数据
     *
     * @param flowData 格式化好的数据
     */
    public void setFlowData(HGTZjlxFlowData flowData) {
        // The same object is kept on the view and on drawData: hasFlowData checks the drawData
        // copy, while the drawing code reads the field.
        this.flowData = flowData;
        drawData.flowData = this.flowData;
        // Levels must be rebuilt before invalidate, because onDraw reads them directly.
        updateDrawingData();
        invalidate();
    }

    /**
     * init paint
     */
    private void initPaints() {
        // 画左右轴文字
        axisTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // This paint is shared by the headers, time labels and value labels; each draw method sets
        // its own size and alignment before use.
        axisTextPaint.setColor(lightGrayColor);
        axisTextPaint.setTextSize(axisTextSize);
        axisTextPaint.setTextAlign(Paint.Align.LEFT);

        // 水平线
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(dividerColor);
        gridPaint.setStyle(Paint.Style.FILL);
        // Stroke width 1 gives hairline grid lines; the FILL style does not affect drawLine.
        gridPaint.setStrokeWidth(1f);
        // 底部文字
        labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setColor(bottomTextColor);
        labelTextPaint.setTextSize(titleTextSize);
        labelTextPaint.setTextAlign(Paint.Align.LEFT);

        // 底部指标
        legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendPaint.setColor(dividerColor);
        legendPaint.setStyle(Paint.Style.FILL);
        // Color is set per legend item in drawTitleLegend; dividerColor is only the starting
        // value.
        legendPaint.setStrokeWidth(2f);

        // polyline paint
        polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        polylinePaint.setStyle(Paint.Style.FILL);
        // drawFlowPolyline switches this paint to STROKE for the breathing ring and then returns
        // it to FILL and width 2, since both lines share it.
        polylinePaint.setStrokeWidth(2f);

        // 呼吸动画的监听器
        MinutePointAnimationListener listener = new MinutePointAnimationListener(new WeakReference<>(this));
        // Both breathing points share one listener that holds the view only through a weak
        // reference, so a running animation does not keep a detached view alive.
        priceBreathPoint = new GMinuteBreathPoint(listener);
        capitalBreathPoint = new GMinuteBreathPoint(listener);

        // 魔幻气泡背景paint
        bubbleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubbleBgPaint.setStyle(Paint.Style.FILL);
        // 魔幻气泡文字paint
        bubbleTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bubbleTextPaint.setTextSize(27f);
        bubbleTextPaint.setColor(moneyLineColor);
        bubbleTextPaint.setTextAlign(Paint.Align.LEFT);

    }

    /**
     * Places the grid between 10% and 85% of the height in four equal bands. For example, height
     * 1000 gives lines at 100, 287.5, 475, 662.5 and 850. The bottom 15% is left for the time
     * labels and the legend.
     */
    private void initCoordinates(int totalHeight) {
        QLog.dd(logTag, "initCoordinate totalHeight--" + totalHeight);
        topLineY = 0.1f * totalHeight;
        bottomLineY = 0.85f * totalHeight;
        float gap = (bottomLineY - topLineY) / 4;
        fourthLineY = topLineY + 3 * gap;
        thirdLineY = topLineY + 2 * gap;
        secondLineY = topLineY + 1 * gap;
        QLog.dd(logTag, "initCoordinate horizontalLineHeight1--" + topLineY);
    }

    /**
     * Switches the grid to a different skin color from the one set in the constructors; the legend
     * paint keeps its own color.
     */
    public void refreshDividerColor() {
        // 网格线
        dividerColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_devider_color);
        gridPaint.setColor(dividerColor);
        invalidate();
    }

    /**
     * Scans every item for the minimum and maximum of price and of net inflow, then turns each
     * pair into five axis levels. Null data or null items return at once and leave the old levels
     * in place.
     */
    private void updateDrawingData() {
        QLog.dd(logTag, "updateDrawingDataStructure: 刷新数据结构");
        if (flowData == null || flowData.items == null) {
            return;
        }
        ArrayList<HGTZjlxFlowItem> items = flowData.items;
        int size = items.size();
        QLog.dd(logTag, "updateDrawingDataStructure: mHGTZjlxFlowData-size-" + size);
        // Seeds start at the opposite extremes, so the first item sets both the minimum and the
        // maximum.
        double maxStockPrice = -Double.MAX_VALUE;
        double minStockPrice = Double.MAX_VALUE;
        double maxCapitalInflow = -Double.MAX_VALUE;
        double minCapitalInflow = Double.MAX_VALUE;
        HGTZjlxFlowItem item;
        for (int i = 0; i < size; i++) {
            item = items.get(i);
            if (item.netInflow > maxCapitalInflow) {
                maxCapitalInflow = item.netInflow;
            }
            if (item.netInflow < minCapitalInflow) {
                minCapitalInflow = item.netInflow;
            }
            if (item.price > maxStockPrice) {
                maxStockPrice = item.price;
            }
            if (item.price < minStockPrice) {
                minStockPrice = item.price;
            }
        }
        calcPriceLevels(maxStockPrice, minStockPrice);
        QLog.dd(logTag, "updateDrawingDataStructure: maxStockPrice:" + maxStockPrice + "--minStockPrice:" + minStockPrice);
        calcCapitalLevels(maxCapitalInflow, minCapitalInflow);
        QLog.dd(logTag, "updateDrawingDataStructure: " + "maxCapitalInflow:" + maxCapitalInflow + "--minCapitalInflow:" + minCapitalInflow);
    }

    /**
     * 计算股票指数刻度
     *
     * @param maxStockPrice
     * @param minStockPrice
     */
    private void calcPriceLevels(double maxStockPrice, double minStockPrice) {
        // Pads the range by one eighth on each side and splits the padded span into four steps.
        // For example, max 3100 and min 3000 give a gap of 12.5, levels 2987.5, 3018.75, 3050,
        // 3081.25 and 3112.5, so the data fills the middle three quarters of the chart. When max
        // equals min, all five levels are equal.
        double gap = (maxStockPrice - minStockPrice) / 8;
        double maxV = maxStockPrice + gap;
        double minV = minStockPrice - gap;
        double sGap = (maxV - minV) / 4;
        priceLevel0 = minV;
        priceLevel1 = priceLevel0 + sGap;
        priceLevel2 = priceLevel0 + 2 * sGap;
        priceLevel3 = priceLevel0 + 3 * sGap;
        priceLevel4 = maxV;
    }

    /**
     * 计算资金净流入刻度
     *
     * @param maxCapitalInflow
     * @param minCapitalInflow
     */
    private void calcCapitalLevels(double maxCapitalInflow, double minCapitalInflow) {
        // Same padding as the price levels: max 40 and min -8 give a gap of 6, then levels -14, 1,
        // 16, 31 and 46. The top level is built as level0 + 4 steps here, not taken from maxV, so
        // rounding can make it differ from maxV in the last digits.
        double gap = (maxCapitalInflow - minCapitalInflow) / 8;
        double minV = minCapitalInflow - gap;
        double maxV = maxCapitalInflow + gap;
        double sGap = (maxV - minV) / 4;
        capitalLevel0 = minV;
        capitalLevel1 = capitalLevel0 + sGap;
        capitalLevel2 = capitalLevel0 + 2 * sGap;
        capitalLevel3 = capitalLevel0 + 3 * sGap;
        capitalLevel4 = capitalLevel0 + 4 * sGap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The measured size is used directly, so the grid spans the whole view without padding.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Must be saved before drawFlowPolyline, because drawValueBubble bounds the bubble against
        // it.
        totalWidth = width;
        QLog.dd(logTag, "onDraw--mTotalWidth--" + totalWidth);
        // init coordinate
        initCoordinates(height);
        // 画水平线
        drawGridLines(canvas, width);
        // 画时间线
        drawTimeAxis(canvas, width);
        // 画标题和底部指标提示
        drawTitleLegend(canvas, width, height);

        // 画线
        if (this.hasFlowData()) {
            // Starts or stops each breathing animation according to the current market status on
            // every draw, so a close during the session takes effect on the next redraw.
            setGMinuteBreathPointStateBeforeRender(priceBreathPoint);
            setGMinuteBreathPointStateBeforeRender(capitalBreathPoint);
            // draw 股指刻度
            drawPriceAxis(canvas);
            // draw 资金流入刻度
            drawCapitalAxis(canvas, width);
            // 画价格的线
            drawFlowPolyline(canvas, width, 1001, priceBreathPoint);
            // 画资金流入的线
            drawFlowPolyline(canvas, width, 1000, capitalBreathPoint);

            // drawHeight is filled with the slot count, not a pixel height; the listener reads it
            // together with drawWidth, which holds the item count.
            drawData.drawHeight = pointCount;
            if (drawFinishListener != null) {
                drawFinishListener.onDrawFinish(drawData);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses both animations when the view leaves the window; the next onDraw restarts them if
        // the market is open.
        setBreathPointAnimState(priceBreathPoint, false);
        setBreathPointAnimState(capitalBreathPoint, false);
    }

    /**
     * 画网格水平线
     *
     * @param canvas
     * @param width
     */
    private void drawGridLines(Canvas canvas, int width) {
        // 第一根线
        canvas.drawLine(0, topLineY, width, topLineY, gridPaint);
        // 第二根线
        canvas.drawLine(0, secondLineY, width, secondLineY, gridPaint);
        // 第三根线
        canvas.drawLine(0, thirdLineY, width, thirdLineY, gridPaint);
        // 第四根线
        canvas.drawLine(0, fourthLineY, width, fourthLineY, gridPaint);
        // 第五根线
        canvas.drawLine(0, bottomLineY, width, bottomLineY, gridPaint);
        // 左侧竖线
        canvas.drawLine(0, topLineY, 0, bottomLineY, gridPaint);
        // 右侧竖线
        canvas.drawLine(width, topLineY, width, bottomLineY, gridPaint);

        // 中间竖线
        canvas.drawLine(width / 2, topLineY, width / 2, bottomLineY, gridPaint);
        // 手势矩形范围
        gestureRect.left = 0;
        // The gesture area matches the plotted band exactly: the full width and the grid between
        // the top and bottom lines.
        gestureRect.right = width;
        gestureRect.top = (int) topLineY;
        gestureRect.bottom = (int) bottomLineY;
    }

    /**
     * 画时间线上文字
     *
     * @param canvas
     * @param width
     */
    private void drawTimeAxis(Canvas canvas, int width) {
        // 顶部注明左右坐标都是什么
        axisTextPaint.setTextSize(axisTextSize);
        axisTextPaint.setTextAlign(Paint.Align.LEFT);
        // Headers sit 15 px above the top grid line: price on the left, inflow on the right,
        // matching the sides of the value labels.
        canvas.drawText("指数价格", 0f, topLineY - 15f, axisTextPaint);
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("净流入金额（亿）", width, topLineY - 15f, axisTextPaint);
        // 画时间线
        axisTextPaint.setTextSize(labelTextSize);
        String t1 = "9:30";
        String t2 = "11:30/13:00";
        String t3 = "15:00";
        // Only "south" changes the labels; any other type keeps the north defaults set just above.
        switch (marketType) {
            case "north": {
                t2 = "11:30/13:00";
                t3 = "15:00";
                break;
            }
            case "south": {
                t2 = "12:00/13:00";
                t3 = "16:00";
                break;
            }
        }
        Rect nameRect = new Rect();
        axisTextPaint.getTextBounds(t1, 0, t1.length(), nameRect);
        // The baseline sits 15 px below the bottom grid line plus the height of the first label,
        // so the tops of the labels are about 15 px under the grid.
        float baseLineY = bottomLineY + 15f + nameRect.height();
        // init time labels
        axisTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(t1, 0f, baseLineY, axisTextPaint);
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(t3, width, baseLineY, axisTextPaint);
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        // The middle label is centered on the middle vertical grid line drawn by drawGridLines.
        canvas.drawText(t2, width / 2, baseLineY, axisTextPaint);
    }

    /**
     * 画价格刻度
     *
     * @param canvas
     */
    private void drawPriceAxis(Canvas canvas) {
        // Skipped while any level still holds the Double.MIN_VALUE sentinel.
        if (this.hasPriceLevels()) {
            axisTextPaint.setTextSize(valueTextSize);
            axisTextPaint.setTextAlign(Paint.Align.LEFT);
            Rect nameRect = new Rect();
            // Label height is measured with the legend paint at size 28, not with the axis paint
            // in use; half of it shifts each inner label so it sits roughly centered on its grid
            // line.
            labelTextPaint.getTextBounds("450", 0, 3, nameRect);
            int height = nameRect.height();
            DecimalFormat format = new DecimalFormat("#0.000");
            // The bottom and top labels are pulled inside the grid, 5 px above the bottom line and
            // 5 px plus one text height below the top line, so they do not spill into the header
            // or time-label areas.
            canvas.drawText(format.format(priceLevel0), 10f, bottomLineY - 5f, axisTextPaint);
            canvas.drawText(format.format(priceLevel1), 10f, fourthLineY + height / 2, axisTextPaint);
            canvas.drawText(format.format(priceLevel2), 10f, thirdLineY + height / 2, axisTextPaint);
            canvas.drawText(format.format(priceLevel3), 10f, secondLineY + height / 2, axisTextPaint);
            canvas.drawText(format.format(priceLevel4), 10f, topLineY + 5f + height, axisTextPaint);
        }
    }

    /**
     * 画资金流入刻度
     *
     * @param canvas
     * @param width
     */
    private void drawCapitalAxis(Canvas canvas, int width) {
        // Mirrors drawPriceAxis on the right edge, with two decimals instead of three.
        if (this.hasCapitalLevels()) {
            axisTextPaint.setTextSize(valueTextSize);
            axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            Rect nameRect = new Rect();
            labelTextPaint.getTextBounds("450", 0, 3, nameRect);
            int height = nameRect.height();
            DecimalFormat format = new DecimalFormat("#0.00");
            canvas.drawText(format.format(capitalLevel0), width - 10f, bottomLineY - 5f, axisTextPaint);
            canvas.drawText(format.format(capitalLevel1), width - 10f, fourthLineY + height / 2, axisTextPaint);
            canvas.drawText(format.format(capitalLevel2), width - 10f, thirdLineY + height / 2, axisTextPaint);
            canvas.drawText(format.format(capitalLevel3), width - 10f, secondLineY + height / 2, axisTextPaint);
            canvas.drawText(format.format(capitalLevel4), width - 10f, topLineY + 5f + height, axisTextPaint);
        }
    }

    /**
     * 画标题 和底部指标的提示
     *
     * @param canvas
     * @param width
     * @param height
     */
    private void drawTitleLegend(Canvas canvas, int width, int height) {
        // The legend band covers the bottom 15% of the view, the same area left below bottomLineY.
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0.85f * height;
        rect.right = width;
        rect.bottom = height;

        // legend
        String stockName = "north".equals(marketType) ? "上证指数价格" : "恒生指数价格";
        // 总资金净流入
        Rect nameRect = new Rect();
        labelTextPaint.getTextBounds("总资金净流入", 0, "总资金净流入".length(), nameRect);
        int textHeight = nameRect.height();
        float startY = rect.bottom - 10;
        float centerX = width / 2;
        // The inflow text ends 30 px left of center, so the two legend items sit on either side of
        // the middle.
        float startX = centerX - 30 - labelTextPaint.measureText("总资金净流入");
        labelTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("总资金净流入", startX, startY, labelTextPaint);

        // 画线 第一个
        startX -= 10;
        // Moves the legend lines up by half the text height, so they line up with the middle of
        // the text instead of its baseline.
        startY -= textHeight / 2;
        legendPaint.setColor(moneyLineColor);
        // The inflow line sits 10 px left of its text; the price line below starts 30 px right of
        // center, and its text follows 10 px after it.
        canvas.drawLine(startX - legendLineLength, startY + 2, startX, startY + 2, legendPaint);
        // 画线 第二个
        startX = centerX + 30;
        legendPaint.setColor(priceLineColor);
        canvas.drawLine(startX, startY + 2, startX + legendLineLength, startY + 2, legendPaint);
        startX += (legendLineLength + 10);
        labelTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(stockName, startX, rect.bottom - 10, labelTextPaint);

    }

    /**
     * 画折线
     *
     * @param canvas
     * @param width
     * @param gType  1000为资金流入，1001为股票价格
     */
    private void drawFlowPolyline(Canvas canvas, int width, int gType, GMinuteBreathPoint breathPoint) {
        // Horizontal step per item. For example, width 1080 with 242 slots gives about 4.48 px, so
        // item i sits at i × 4.48.
        float scaleX = (float) width / (pointCount - 1);
        float drawHeight;
        float baseY;
        double yMin;
        double yMax;
        double yVal1;
        double yVal2;
        float startY;
        float endY;
        int color;
        // Two or more items are drawn as connected segments; exactly one item is drawn as a lone
        // point in the branch below; no items draw nothing.
        if (this.flowData != null && this.flowData.items.size() > 1) {
            ArrayList<HGTZjlxFlowItem> items = this.flowData.items;
            int size = items.size();
            this.drawData.drawWidth = size;
            switch (gType) {
                case 1000: {
                    // Each gType clears only its own point list, so every draw rebuilds it instead
                    // of appending to the previous one; an unknown gType returns without drawing.
                    drawData.secondaryPoints.clear();
                    break;
                }
                case 1001: {
                    drawData.mainPoints.clear();
                    break;
                }
                default:
                    return;
            }
            HGTZjlxFlowItem startItem;
            HGTZjlxFlowItem endItem;
            float startX;
            float endX;
            for (int i = 0; i < size - 1; i++) {
                startItem = this.flowData.items.get(i);
                endItem = this.flowData.items.get(i + 1);
                startX = i * scaleX;
                endX = (i + 1) * scaleX;
                // drawHeight is the pixel span between the top and bottom grid lines, onto which
                // the value range yMin..yMax is mapped.
                drawHeight = bottomLineY - topLineY;
                switch (gType) {
                    // 资金流入
                    case 1000: {
                        color = moneyLineColor;
                        polylinePaint.setColor(color);
                        yMin = capitalLevel0;
                        yMax = capitalLevel4;
                        yVal1 = startItem.netInflow;
                        yVal2 = endItem.netInflow;
                        break;
                    }
                    // 股票价格
                    case 1001: {
                        color = priceLineColor;
                        polylinePaint.setColor(color);
                        yMin = priceLevel0;
                        yMax = priceLevel4;
                        yVal1 = startItem.price;
                        yVal2 = endItem.price;
                        break;
                    }
                    default:
                        return;
                }
                // Linear mapping with y growing downward. With the price levels 2987.5..3112.5 and
                // a grid from 100 to 850, a price of 3050 is halfway, so y = 850 − 750 × 0.5 =
                // 475, the middle grid line.
                startY = bottomLineY - (float) (drawHeight * ((yVal1 - yMin) / (yMax - yMin)));
                endY = bottomLineY - (float) (drawHeight * ((yVal2 - yMin) / (yMax - yMin)));
                // When the range is zero the division above gives a non-finite value, so these
                // cases replace it: all values zero go to the bottom line, equal nonzero values go
                // to the middle.
                if (yMax == 0 && yMin == 0) {
                    // 都为0时 画在底部
                    startY = (bottomLineY);
                    endY = (bottomLineY);
                } else if ((yMax - yMin) == 0 && yMax != 0 && yMin != 0) {
                    // 两个数字相同的时候
                    startY = (bottomLineY + topLineY) / 2;
                    endY = (bottomLineY + topLineY) / 2;
                }
                canvas.drawLine(startX, startY, endX, endY, polylinePaint);
                // 画气泡
                switch (gType) {
                    case 1001:
                        break;
                    case 1000:
                        // Only the inflow line gets a bubble, placed at its last point (i == size
                        // − 2 is the last segment).
                        if (i == size - 2) {
                            drawValueBubble(new PointF(endX, endY), yVal2, canvas);
                        }
                        break;
                    default:
                        return;
                }
                switch (gType) {
                    case 1000: {
                        // draw breathe point
                        this.drawData.secondaryPoints.add(new PointF(startX, startY));
                        if (i == (size - 2)) {
                            this.drawData.secondaryPoints.add(new PointF(endX, endY));
                        }
                    }
                    break;
                    case 1001: {
                        this.drawData.mainPoints.add(new PointF(startX, startY));
                        if (i == (size - 2)) {
                            this.drawData.mainPoints.add(new PointF(endX, endY));
                        }
                    }
                    break;
                    default:
                        return;
                }

                // 是否要画呼吸点
                if (breathPoint != null && breathPoint.canDraw) {
                    if (i == (size - 2)) {
                        // The inner color follows the line color; the dot then reads it back from
                        // innerColor.
                        breathPoint.setInnerColor(color);

                        polylinePaint.setStyle(Paint.Style.FILL);
                        polylinePaint.setColor(breathPoint.innerColor);
                        canvas.drawCircle(endX, endY, 5f, polylinePaint);

                        polylinePaint.setStyle(Paint.Style.STROKE);
                        polylinePaint.setStrokeWidth(breathPoint.outterWidth);
                        polylinePaint.setColor(breathPoint.outterColor);

                        // Radius 5 plus half the ring width makes the inner edge of the stroke
                        // touch the filled dot.
                        canvas.drawCircle(endX, endY, 5f + breathPoint.outterWidth / 2f, polylinePaint);

                        // Restores the shared paint to the line style, so the next segment, or the
                        // other series, is not drawn as a ring.
                        polylinePaint.setStyle(Paint.Style.FILL);
                        polylinePaint.setStrokeWidth(2f);
                    }
                }
            }
        } else if (flowData != null && flowData.items.size() == 1) {
            ArrayList<HGTZjlxFlowItem> items = this.flowData.items;
            int size = items.size();
            this.drawData.drawWidth = size;
            switch (gType) {
                case 1000: {
                    drawData.secondaryPoints.clear();
                    break;
                }
                case 1001: {
                    drawData.mainPoints.clear();
                    break;
                }
                default:
                    return;
            }

            // With one item the point sits at x = 0 and no line is drawn, only the bubble, the
            // recorded point and the breathing dot.
            HGTZjlxFlowItem item = this.flowData.items.get(0);
            float startX = 0;
            drawHeight = bottomLineY - topLineY;
            switch (gType) {
                // 资金流入
                case 1000: {
                    color = moneyLineColor;
                    polylinePaint.setColor(color);
                    yMin = capitalLevel0;
                    yMax = capitalLevel4;
                    yVal1 = item.netInflow;
                    break;
                }
                // 股票价格
                case 1001: {
                    color = priceLineColor;
                    polylinePaint.setColor(color);
                    yMin = priceLevel0;
                    yMax = priceLevel4;
                    yVal1 = item.price;
                    break;
                }
                default:
                    return;
            }

            startY = bottomLineY - (float) (drawHeight * ((yVal1 - yMin) / (yMax - yMin)));
            // 都为0时 就画中间
            if (yMax == 0 && yMin == 0) {
                startY = (topLineY + bottomLineY) / 2;
            } else if ((yMax - yMin) == 0 && yMax != 0 && yMin != 0) {
                // 两个数字相同的时候
                startY = (bottomLineY + topLineY) / 2;
            }

            switch (gType) {
                case 1001: {
                    break;
                }
                case 1000: {
                    // 画气泡
                    drawValueBubble(new PointF(startX, startY), yVal1, canvas);
                }
                break;
                default:
                    return;
            }

            switch (gType) {
                case 1000: {
                    // draw breathe point
                    this.drawData.secondaryPoints.add(new PointF(startX, startY));
                }
                break;
                case 1001: {
                    this.drawData.mainPoints.add(new PointF(startX, startY));
                }
                break;
                default:
                    return;
            }

            // 是否要画呼吸点
            if (breathPoint != null && breathPoint.canDraw) {
                breathPoint.setInnerColor(color);

                polylinePaint.setStyle(Paint.Style.FILL);
                polylinePaint.setColor(breathPoint.innerColor);
                canvas.drawCircle(startX, startY, 5f, polylinePaint);

                polylinePaint.setStyle(Paint.Style.STROKE);
                polylinePaint.setStrokeWidth(breathPoint.outterWidth);
                polylinePaint.setColor(breathPoint.outterColor);

                canvas.drawCircle(startX, startY, 5f + breathPoint.outterWidth / 2f, polylinePaint);

                polylinePaint.setStyle(Paint.Style.FILL);
                polylinePaint.setStrokeWidth(2f);
            }
        }
    }

    /**
     * 画魔幻气泡
     *
     * @param pScreen
     * @param value
     * @param canvas
     */
    private void drawValueBubble(PointF pScreen, double value, Canvas canvas) {
        // The bubble shows the raw double value, unformatted.
        String valueText = String.valueOf(value);
        Rect strInnerRect = new Rect();
        Rect strRect = new Rect();
        bubbleTextPaint.getTextBounds(valueText, 0, valueText.length(), strInnerRect);
        // Both rects hold the same text bounds, relative to the baseline: strInnerRect keeps them
        // for size checks, while strRect is shifted below into the background box.
        bubbleTextPaint.getTextBounds(valueText, 0, valueText.length(), strRect);
        // draw bg
        bubbleBgPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_last_bg_color));
        //检查是否超界
        float startX = pScreen.x - (strInnerRect.right - strInnerRect.left) / 2;
        if (startX + (strInnerRect.right - strInnerRect.left) > (totalWidth - 4f)) {
            startX = pScreen.x - (strInnerRect.right - strInnerRect.left) - 4;
        }
        if (startX <= 0) {
            startX = 4;
        }
        // The baseline sits dip2pix(2) + 5 px above the point; if the text top would then rise
        // above the top grid line, the baseline is lowered by one text height.
        float startY = pScreen.y - (JarEnv.dip2pix(2f) + 5);
        if (((startY - (strInnerRect.bottom - strInnerRect.top)) < topLineY)) {
            //超界
            startY = startY + (strInnerRect.bottom - strInnerRect.top);
        }

        // Text bounds are relative to the baseline, with top negative, so adding the baseline
        // position turns them into the screen box behind the text.
        strRect.left += startX;
        strRect.top += startY;
        strRect.right += startX;
        strRect.bottom += startY;

        bubbleBgPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(strRect, bubbleBgPaint);
        canvas.drawText(valueText, startX, startY, bubbleTextPaint);
    }

    /**
     * 检查股票刻度
     *
     * @return
     */
    private boolean hasPriceLevels() {
        // True only once calcPriceLevels has replaced every sentinel; a computed level that equals
        // Double.MIN_VALUE would also read as missing.
        return Double.MIN_VALUE != priceLevel0 &&
                Double.MIN_VALUE != priceLevel1 &&
                Double.MIN_VALUE != priceLevel2 &&
                Double.MIN_VALUE != priceLevel3 &&
                Double.MIN_VALUE != priceLevel4;
    }

    /**
     * 检查资金流入刻度
     *
     * @return
     */
    private boolean hasCapitalLevels() {
        return Double.MIN_VALUE != capitalLevel0 &&
                Double.MIN_VALUE != capitalLevel1 &&
                Double.MIN_VALUE != capitalLevel2 &&
                Double.MIN_VALUE != capitalLevel3 &&
                Double.MIN_VALUE != capitalLevel4;
    }

    /**
     * 检查是否有Flow数据
     *
     * @return
     */
    private boolean hasFlowData() {
        // Checks the data reference stored on drawData; onDraw skips all line and value drawing
        // when there are no items.
        return drawData != null &&
                drawData.flowData != null &&
                drawData.flowData.items != null &&
                drawData.flowData.items.size() > 0;
    }

    /**
     * Returns the live instance updated on each draw, not a copy.
     */
    public Rect getGestureRect() {
        return gestureRect;
    }

    /**
     * 注册回调
     *
     * @param listener
     */
    public void setDrawPolylineFinishListener(IDrawPolylineFinish listener) {
        this.drawFinishListener = listener;
    }

    /**
     * Called on the UI thread at the end of onDraw, after both point lists in drawData have been
     * rebuilt.
     */
    interface IDrawPolylineFinish {
        /**
         * 画线结束 返回坐标
         */
        void onDrawFinish(HGTZjlxFlowDrawData drawData);
    }

    /**
     * 价格线和资金线末端的呼吸点
     */
    private GMinuteBreathPoint priceBreathPoint;
    /**
     * Both fields are created in initPaints and are never null after construction.
     */
    private GMinuteBreathPoint capitalBreathPoint;

    /**
     * When the market is open, starts the animation only if it is not already running, so repeated
     * draws do not restart it; when closed, it only turns the state off.
     */
    private void setGMinuteBreathPointStateBeforeRender(GMinuteBreathPoint breathPoint) {
        if (isMarketOpenForType()) {
            if (!breathPoint.isAnimRunning()) {
                breathPoint.initGMinuteBreathPoint();
                breathPoint.startGMinuteBreathPointAnim();
            }

            breathPoint.setGMinuteBreathPointAnimState(true);
        } else {
            breathPoint.setGMinuteBreathPointAnimState(false);
        }
    }

    /**
     * Only "north" and "south" query MarketsStatus, each with its own market code; any other type
     * counts as closed, so the dots never animate.
     */
    private boolean isMarketOpenForType() {
        boolean marketOpen = false;
        if ("north".equals(marketType)) {
            marketOpen = MarketsStatus.shared().isMarketOpen(1);
        } else if ("south".equals(marketType)) {
            marketOpen = MarketsStatus.shared().isMarketOpen(4);
        }
        return marketOpen;
    }

    /**
     * Null-safe wrapper used from onDetachedFromWindow; callers may pass either breathing point.
     */
    public void setBreathPointAnimState(GMinuteBreathPoint breathPoint, boolean isRunning) {
        if (breathPoint != null) {
            breathPoint.setGMinuteBreathPointAnimState(isRunning);
        }
    }

    /**
     * 用弱引用来避免内存泄露
     */
    static class MinutePointAnimationListener implements GMinuteBreathPoint.IAnimUpdateListener {

        /**
         * Weak reference, so the animation callback does not keep the view alive.
         */
        private WeakReference<HGTFinanceTodayView> viewRef;


        MinutePointAnimationListener(WeakReference<HGTFinanceTodayView> weakRef) {
            this.viewRef = weakRef;
        }

        @Override
        public void onAnimUpdate(float percent, int innerColor) {
            HGTFinanceTodayView financeView = viewRef.get();
            if (financeView != null) {
                financeView.invalidate();
            }
        }
    }

}
