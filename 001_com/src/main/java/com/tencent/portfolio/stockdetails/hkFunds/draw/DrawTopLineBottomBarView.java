/*
 * Draws a combined chart: up to two polylines on a five-line grid in the upper area, each scaled
 * to its own left or right axis, plus an optional bar strip below that is centred on a zero line.
 * setData stores the list, computes the axis and bar ranges with computeRange, and invalidates.
 * onDraw then sizes the bars and the vertical layout before drawing the grid, labels, bars and
 * lines, because every drawing step reads the barWidth, barGap and Y fields those two steps write.
 * Label text comes from the optional DrawConvertDataInterface, with "--" as the fallback. Each
 * draw refills the shared pointData with the polyline screen points, hands it to the finish
 * listener, and records the chart area in gestureRect.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

public class DrawTopLineBottomBarView  extends View {
    /**
     * 网格颜色
     */
    private int borderColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);

    /**
     * Paint for the upper grid; drawGrid switches it to STROKE style on the first draw, and it
     * keeps that style afterwards.
     */
    private Paint gridPaint;
    /**
     * Paint for the bar strip grid; drawGrid never changes its style, unlike gridPaint.
     */
    private Paint barGridPaint;
    // 轴标签文本画笔
    private TextPaint labelPaint;
    // 轴标签文本色
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);
    // 轴标签文本大小
    private float labelTextSize = JarEnv.sp2px(10);

    // 大号文本大小
    private float largeTextSize = JarEnv.sp2px(14);
    // 时间标尺文本大小
    private float dateTextSize = JarEnv.sp2px(10);
    // 轴文本大小
    private float axisTextSize = JarEnv.sp2px(9);
    // 空量文本大小
    private float shortSaleTextSize = JarEnv.sp2px(10);


    // 测量文本画笔
    private TextPaint measurePaint;
    /**
     * Used only to measure a sample string whose height centres axis labels vertically on grid
     * lines.
     */
    private float measureTextSize = JarEnv.sp2px(12);

    // 边框画笔
    private Paint borderPaint;
    // 股价线色
    private int pricePolylineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
    // 持股线色
    private int holdingPolylineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color);
    // 柱状线画笔
    private Paint barPaint;
    // 柱状色
    private int riseColor = TextViewUtil.getColorByValue(1);
    // 折线画笔

    private Paint polylinePaint;
    /**
     * Shared by drawLastItemLabel for the end dot, the box fill and the box border; its style and
     * color are reset before each use.
     */
    private Paint dotPaint;

    /**
     * Color for bars below zero; values at or above zero use riseColor.
     */
    private int fallColor = TextViewUtil.getColorByValue(-1);

    /**
     * Set by setData and shared with pointData; the drawing code reads it but never modifies it.
     */
    private List<DrawTopLineBottomBarData> dataList;
    private int viewWidth;
    private int viewHeight;
    /**
     * Count given to setData; it drives bar width and picks the item for the right-hand date
     * label, while bars and polylines iterate over dataList.size().
     */
    private int pointCount;
    // 左轴最大值、中间值、最小值
    private double line1Bottom = Double.MIN_VALUE;
    /**
     * Double.MIN_VALUE, the smallest positive double, marks an axis without data; hasLine1Range
     * compares all five values against it before any labels are drawn.
     */
    private double line1Level1 = Double.MIN_VALUE;
    private double line1Level2 = Double.MIN_VALUE;
    private double line1Level3 = Double.MIN_VALUE;
    private double line1Top = Double.MIN_VALUE;

    // 右轴最大值、中间值、最小值
    private double line2Bottom = Double.MIN_VALUE;
    /**
     * Same sentinel scheme as the left axis, checked by hasLine2Range.
     */
    private double line2Level1 = Double.MIN_VALUE;
    private double line2Level2 = Double.MIN_VALUE;
    private double line2Level3 = Double.MIN_VALUE;
    private double line2Top = Double.MIN_VALUE;

    // 柱状最大值、最小值
    private double barMax = Double.MIN_VALUE;
    /**
     * barMax starts at Double.MIN_VALUE and barMin at Double.MAX_VALUE; drawBars treats that exact
     * pair as no bar data, and getMaxFbsHolding then returns Double.MAX_VALUE, which
     * formatBarValue shows as "--".
     */
    private double barMin = Double.MAX_VALUE;

    // 各绘制区域及网格线的Y坐标
    private float topY;
    /**
     * partTwoY is the bottom of the line chart, gridY1 to gridY3 split topY..partTwoY into four
     * equal bands, and partThreeY..partFourY bound the bar strip.
     */
    private float partTwoY;
    private float gridY1;
    private float gridY2;
    private float gridY3;
    private float partThreeY;
    private float partFourY;

    /**
     * Rewritten by drawGrid on every draw, so it stays empty until the view has drawn once.
     */
    private Rect gestureRect = new Rect();

    private DrawFinishInterface finishListener;


    /**
     * Created once and reused; each onDraw clears and refills its point lists before passing this
     * same instance to finishListener.
     */
    private DrawPointData pointData = new DrawPointData();

    /**
     * Optional formatter for dates and values; when it is null, the format methods fall back to
     * "--".
     */
    private DrawConvertDataInterface convertInterface;

    /**
     * All three constructors call initPaints, so every paint exists before the first draw.
     */
    public DrawTopLineBottomBarView(Context context) {
        super(context);
        initPaints();
    }
    public DrawTopLineBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    public DrawTopLineBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Switches between a line chart with a bar strip and a line chart only; the Y percentages,
     * grid, bars and gesture area read this flag. It does not invalidate, so the change appears on
     * the next redraw.
     */
    public void setHasBarView(boolean hasBarView) {
        this.hasBarView = hasBarView;
    }

    private boolean hasBarView = true;
    /**
     * Sizes bars as if there were at least 60 points, so few points get narrow bars and the
     * leftover width goes into the gaps. With 60 or more points the gap works out to one third of
     * a bar. Example: width 1000 and 30 points give barWidth = 1000 / (60 + 0.33333334 * 59) ≈
     * 12.55 and barGap = (1000 - 12.55 * 30) / 29 ≈ 21.5, so bar 29 starts at 29 * 34.05 ≈ 987.45
     * and ends at 1000.
     */
    private void computeBarWidth(int width) {
        int labelcount = pointCount;
        int space = labelcount - 1;
        int barcount = pointCount;
        if (barcount < 60 ) {
            barcount = 60;
        }
        // 不足60个点时按60个点计算柱宽
        barWidth = (float)viewWidth / (float)(barcount + 0.33333334f * (barcount - 1));
        // The real gap spreads the leftover width over pointCount - 1 spaces so the last bar ends
        // at the right edge; a single point uses one space so the step stays finite.
        barGap = (viewWidth - barWidth * pointCount) / Math.max(space, 1);
    }


    // 柱状之间的间隔
    private float barGap = 0;
    // 柱状的宽度
    private float barWidth = 0;
    // 绘制折线的个数，默认2条
    public int lineCount = 2;
    // The type value the panel writes with each data set.
    public int classId;

    // 是否绘制线条最后一个点的标签
    private boolean enableLabelLine1 = false;
    // 标签文本的颜色
    private int lastItemTextColor1 = SkinResourcesUtils.getColor(R.color.common_graph_last_item_blue_text_color);
    // 标签矩形框的边框颜色
    private int lastItemStrokeColor1 = SkinResourcesUtils.getColor(R.color.common_graph_last_item_blue_stroke_color);
    // 标签矩形框的填充色
    private int lastItemBgColor1 = SkinResourcesUtils.getColor(R.color.common_graph_last_item_blue_bg_color);

    // 是否绘制线条最后一个点的标签
    private boolean enableLabelLine2 = false;
    // 标签文本的颜色
    private int lastItemTextColor2 = SkinResourcesUtils.getColor(R.color.common_graph_last_item_yellow_text_color);
    // 标签矩形框的边框颜色
    private int lastItemStrokeColor2 = SkinResourcesUtils.getColor(R.color.common_graph_last_item_yellow_stroke_color);
    // 标签矩形框的填充色
    private int lastItemBgColor2 = SkinResourcesUtils.getColor(R.color.common_graph_last_item_yellow_bg_color);

    /**
     * These last-item label setters only store values and none invalidates; a label is drawn only
     * when a line has at least two points.
     */
    public void setEnableLastItemLabelLine1(boolean enableLabelLine1) {
        this.enableLabelLine1 = enableLabelLine1;
    }

    public void setLastItemLabelTextColor1(int lastItemTextColor1) {
        this.lastItemTextColor1 = lastItemTextColor1;
    }

    public void setLastItemLabelStrokeColor1(int lastItemStrokeColor1) {
        this.lastItemStrokeColor1 = lastItemStrokeColor1;
    }

    public void setLastItemLabelBgColor1(int lastItemBgColor1) {
        this.lastItemBgColor1 = lastItemBgColor1;
    }

    public void setEnableLastItemLabelLine2(boolean enableLabelLine2) {
        this.enableLabelLine2 = enableLabelLine2;
    }

    public void setLastItemLabelTextColor2(int lastItemTextColor2) {
        this.lastItemTextColor2 = lastItemTextColor2;
    }

    public void setLastItemLabelStrokeColor2(int lastItemStrokeColor2) {
        this.lastItemStrokeColor2 = lastItemStrokeColor2;
    }

    public void setLastItemLabelBgColor2(int lastItemBgColor2) {
        this.lastItemBgColor2 = lastItemBgColor2;
    }

    /**
     * Each frame recomputes bar width and Y layout from the measured size before drawing anything,
     * and any exception is printed and ends the frame instead of propagating.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            // The measured size is cached in fields because computeBarWidth and drawLastItemLabel
            // read viewWidth from the field.
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();

            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;

            // Must precede drawBars and drawPolylines, which place item i at i * (barGap +
            // barWidth).
            computeBarWidth(viewWidth);
            // 计算Y轴的布局
            computeYLayout(viewHeight);
            // 绘制网格
            drawGrid(canvas, viewWidth);
            // 绘制左轴值
            drawLeftLabels(canvas);
            // The right axis labels and the second polyline are drawn only when lineCount exceeds
            // 1.
            if (lineCount > 1) {
                // 绘制右轴值
                drawRightLabels(canvas, viewWidth);
            }
            // 绘制日期标签值
            drawDateLabels(canvas, viewWidth);
            if (hasBarView) {
                // 绘制柱状图
                drawBars(canvas, viewHeight);
                // 绘制空卖量的值
                drawMaxHoldingLabels(canvas, viewHeight);
            }
            // 绘制折线1
            pointData.polyline1Points.clear();
            pointData.line1Color = pricePolylineColor;
            drawPolylines(canvas, 1000);

            // Cleared even when only one line is drawn, so the listener then receives an empty
            // second list.
            pointData.polyline2Points.clear();
            // 绘制折线2
            if (lineCount > 1) {
                pointData.line2Color = holdingPolylineColor;
                drawPolylines(canvas, 1001);
            }

            // Runs after both polylines, so pointData holds this frame's final points.
            if (finishListener != null)
                finishListener.onPointDataReady(pointData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list, shares it with pointData, recomputes the axis and bar ranges, then requests
     * a redraw. dataList must be non-null because computeRange calls size() on it, and pointCount
     * may differ from the list size.
     */
    public void setData(List<DrawTopLineBottomBarData> dataList, int pointCount) {
        this.dataList = dataList;
        pointData.dataList = dataList;
        this.pointCount = pointCount;
        computeRange();
        invalidate();
    }

    public void setDrawPolylineFinishListener(DrawFinishInterface listener) {
        this.finishListener = listener;
    }

    public void setDrawConvertDataInterface(DrawConvertDataInterface listener) {
        this.convertInterface = listener;
    }

    /**
     * Returns the live Rect that drawGrid rewrites on each frame.
     */
    public Rect getGestureRect() {
        return gestureRect;
    }

    // 初始化绘制所需要的画笔
    private void initPaints() {

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(borderColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(3.f);

        barGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barGridPaint.setColor(borderColor);
        barGridPaint.setStyle(Paint.Style.FILL);
        barGridPaint.setStrokeWidth(3.f);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelTextColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        measurePaint.setColor(-6973023);
        measurePaint.setTextSize(measureTextSize);
        measurePaint.setTextAlign(Paint.Align.LEFT);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(4.f);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(riseColor);
        barPaint.setStyle(Paint.Style.FILL);

        polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        polylinePaint.setStyle(Paint.Style.FILL);
        polylinePaint.setStrokeWidth(2.f);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);

        lastLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Raw pixel size, unlike the other text sizes, which are converted from sp.
        lastLabelPaint.setTextSize(24.f);
        lastLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setColorPollyLine1(int pricePolylineColor) {
        this.pricePolylineColor = pricePolylineColor;
    }

    public void setColorPollyLine2(int holdingPolylineColor) {
        this.holdingPolylineColor = holdingPolylineColor;
    }

    /**
     * Returns the larger magnitude of barMax and barMin, so rising and falling bars share one
     * scale; for example, barMax 300 and barMin -500 give 500, and a -500 bar fills the lower half
     * of the strip.
     */
    private double getMaxFbsHolding() {
        double max =  Math.abs(barMax) > Math.abs(barMin) ?
                Math.abs(barMax) : Math.abs(barMin);
        return max;
    }

    // 计算柱状图、左轴和右轴的最大值最小值的数据范围
    private void computeRange() {
        // The first item seeds every min and max, so these starting values only survive when the
        // list is empty.
        double line1Max = Double.MIN_VALUE;
        double line1Min = Double.MAX_VALUE;
        double line2Max = -Double.MIN_VALUE;
        double line2Min = Double.MAX_VALUE;
        double barMaxValue = Double.MIN_VALUE;
        double barMinValue = Double.MAX_VALUE;
        for (int i = 0; i < dataList.size(); i++) {
            DrawTopLineBottomBarData item = getDataItem(i);
            if (i == 0) {
                line1Max = item.mLineData1;
                line1Min = item.mLineData1;
                line2Max = item.mLineData2;
                line2Min = item.mLineData2;
                barMaxValue = item.mBarData;
                barMinValue = item.mBarData;
            } else {
                line1Max = Math.max(item.mLineData1, line1Max);
                line1Min = Math.min(item.mLineData1, line1Min);
                line2Max = Math.max(item.mLineData2, line2Max);
                line2Min = Math.min(item.mLineData2, line2Min);
                barMaxValue = Math.max(item.mBarData, barMaxValue);
                barMinValue = Math.min(item.mBarData, barMinValue);
            }
        }

        // An empty list resets both axes to the Double.MIN_VALUE sentinel, so no axis labels are
        // drawn; the bar range keeps its starting MIN/MAX pair, which drawBars reads as no data.
        if (dataList.isEmpty()) {
            line1Bottom = line1Level1 = line1Level2 = line1Level3 = line1Top = Double.MIN_VALUE;
            line2Bottom = line2Level1 = line2Level2 = line2Level3 = line2Top = Double.MIN_VALUE;
        } else {
            computeLine1Grid(line1Max, line1Min);
            computeLine2Grid(line2Max, line2Min);
        }
        barMax = barMaxValue;
        barMin = barMinValue;
    }

    // 计算左轴（折线图1）的网格坐标
    private void computeLine1Grid(double max, double min) {
        // Pads the data range by one axis step on each side, then splits it into four equal bands
        // for the five grid lines; for example, max 20, min 10 and a step of 2 give top 22, bottom
        // 8, sub 3.5 and levels 11.5, 15 and 18.5.
        double unit = DrawUtils.getAxisStep(max, min);
        double top = max + unit;
        double bottom = min - unit;

        double sub = (top - bottom) / 4.0;
        line1Bottom = bottom;
        line1Level1 = bottom + sub;
        line1Level2 = bottom + sub * 2.0;
        line1Level3 = bottom + sub * 3.0;
        line1Top = top;
    }

    // 计算右轴（折线图2）的网格坐标
    private void computeLine2Grid(double max, double min) {
        // Same padding and four-band split as computeLine1Grid, applied to the right axis.
        double unit = DrawUtils.getAxisStep(max, min);
        double top = max + unit;
        double bottom = min - unit;
        double sub = (top - bottom) / 4.0;

        line2Bottom = bottom;
        line2Level1 = bottom + sub;
        line2Level2 = bottom + sub * 2.0;
        line2Level3 = bottom + sub * 3.0;
        line2Top = top;
    }

    // 计算Y轴的布局
    private void computeYLayout(int viewHeight) {
        // Splits the height into the line chart, a band for the date labels and the bar strip; for
        // example, height 400 with bars gives partTwoY 260, grid lines at 65, 130 and 195,
        // partThreeY 292 and partFourY 400. Without bars the line chart takes 89% and partThreeY
        // lands on the bottom edge, and partFourY is read only when the strip is shown.
        topY = 0;
        partTwoY = viewHeight * getPartTwoPercent();

        float sub = (partTwoY - topY) / 4.f;

        gridY1 = sub * 1 + topY;
        gridY2 = sub * 2 + topY;
        gridY3 = sub * 3 + topY;

        partThreeY = viewHeight * (getPartTwoPercent() + getPartThreePercent());
        partFourY = viewHeight * (getPartTwoPercent() + getPartThreePercent() + getPartFourPercent());
    }

    // 折线图区域占视图高度的比例
    private float getPartTwoPercent() {
        return hasBarView ? 0.65f : 0.89f;
    }

    private float getPartThreePercent() {
        return hasBarView ? 0.08f : 0.11f;
    }

    /**
     * drawBars also uses this fraction directly as the strip height, so it has to match partFourY
     * - partThreeY.
     */
    private float getPartFourPercent() {
        return 0.27f;
    }

    // 绘制线条网格
    private void drawGrid(Canvas canvas, int viewWidth) {
        // 顶部边框
        canvas.drawLine(0, topY, viewWidth, topY, gridPaint);
        // 中间的三条网格线
        canvas.drawLine(0, gridY1, viewWidth, gridY1, gridPaint);
        canvas.drawLine(0, gridY2, viewWidth, gridY2, gridPaint);
        canvas.drawLine(0, gridY3, viewWidth, gridY3, gridPaint);

        // 底部边框
        canvas.drawLine(0, partTwoY, viewWidth, partTwoY, gridPaint);

        // 绘制竖线
        gridPaint.setStrokeWidth(3);
        canvas.drawLine(1, topY, 1, partTwoY, gridPaint);
        canvas.drawLine(viewWidth - 1, topY, viewWidth - 1, partTwoY, gridPaint);

        // A path holding a single segment draws nothing under FILL, so the dividers need STROKE;
        // the style then stays set on gridPaint for later frames.
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(3);
        Path path = new Path();
        path.reset();
        // Integer division places the dividers at whole pixels; for example, width 1000 gives x =
        // 333 and x = 666.
        path.moveTo(viewWidth / 3, topY);
        path.lineTo(viewWidth / 3, partTwoY);
        canvas.drawPath(path, gridPaint);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(3);
        Path path1 = new Path();
        path1.reset();
        path1.moveTo(viewWidth * 2 / 3, topY);
        path1.lineTo(viewWidth * 2 / 3, partTwoY);
        canvas.drawPath(path1, gridPaint);

        if (hasBarView) {
            // 绘制柱状上的网格
            // 顶部边框
            canvas.drawLine(0, partThreeY, viewWidth, partThreeY, barGridPaint);
            // 中间线
            canvas.drawLine(0, (partThreeY + partFourY) / 2, viewWidth, (partThreeY + partFourY) / 2, barGridPaint);
            // 底部边框
            canvas.drawLine(0, partFourY, viewWidth, partFourY, barGridPaint);

            // 绘制竖线
            canvas.drawLine(1, partThreeY, 1, partFourY, barGridPaint);
            canvas.drawLine(viewWidth - 1, partThreeY, viewWidth - 1, partFourY, barGridPaint);
        }

        // 手势区域的范围
        gestureRect.left = 0;
        gestureRect.right = viewWidth;
        gestureRect.top = (int)topY;
        // The gesture area reaches through the bar strip when the strip is shown, otherwise it
        // ends at the bottom of the line chart.
        gestureRect.bottom = (int)(hasBarView ? partFourY : partTwoY);
    }

    // 绘制左轴（折线图1）的文本，即股价线
    private void drawLeftLabels(Canvas canvas) {
        // Labels appear only after computeRange has set all five values from a non-empty list.
        if (hasLine1Range()) {
            labelPaint.setTextSize(axisTextSize);
            labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
            labelPaint.setTextAlign(Paint.Align.LEFT);

            Rect rectMeasure = new Rect();
            // The height of "450" at measureTextSize centres the inner labels on their grid lines;
            // txtHeight / 2 is integer division.
            measurePaint.getTextBounds("450", 0, "450".length(), rectMeasure);
            int txtHeight = rectMeasure.height();

            float padding = 5;
            float bottomSpace = 10;
            // The bottom and top labels sit inside the chart, 5 px in from the border. Level1 goes
            // on gridY3 because Y grows downward and Level1 is the lowest inner line.
            canvas.drawText(formatLine1Value(line1Bottom), bottomSpace, partTwoY - padding, labelPaint);
            canvas.drawText(formatLine1Value(line1Level1), bottomSpace, gridY3 + txtHeight / 2, labelPaint);
            canvas.drawText(formatLine1Value(line1Level2), bottomSpace, gridY2 + txtHeight / 2, labelPaint);
            canvas.drawText(formatLine1Value(line1Level3), bottomSpace, gridY1 + txtHeight / 2, labelPaint);
            canvas.drawText(formatLine1Value(line1Top), bottomSpace, topY + txtHeight + padding, labelPaint);
        }
    }

    // 绘制右轴（折线图2）的文本，即持股数
    private void drawRightLabels(Canvas canvas, int viewWidth) {
        if (hasLine2Range()) {
            labelPaint.setTextSize(axisTextSize);
            labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
            // Right alignment anchors the end of each right-axis label 10 px from the right edge.
            labelPaint.setTextAlign(Paint.Align.RIGHT);

            Rect rectMeasure = new Rect();
            measurePaint.getTextBounds("450", 0, "450".length(), rectMeasure);
            int txtHeight = rectMeasure.height();

            float padding = 5;
            float rightSpace = 10;
            canvas.drawText(formatLine2Value(line2Bottom), viewWidth - rightSpace, partTwoY - padding, labelPaint);
            canvas.drawText(formatLine2Value(line2Level1), viewWidth - rightSpace, gridY3 + txtHeight / 2, labelPaint);
            canvas.drawText(formatLine2Value(line2Level2), viewWidth - rightSpace, gridY2 + txtHeight / 2, labelPaint);
            canvas.drawText(formatLine2Value(line2Level3), viewWidth - rightSpace, gridY1 + txtHeight / 2, labelPaint);
            canvas.drawText(formatLine2Value(line2Top), viewWidth - rightSpace, topY + txtHeight + padding, labelPaint);
        }
    }

    // 绘制日期标签值
    private void drawDateLabels(Canvas canvas, int viewWidth) {
        // pointCount, not the list size, picks the right-hand item; if that index is past the end
        // of the list, getDataItem returns null and formatDate shows "--".
        int pointCount = this.pointCount;
        int pointLastIndex = pointCount - 1;
        try {
            this.labelPaint.setTextSize(dateTextSize);
            this.labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
            // 测量文字高度
            Rect lableBounds = new Rect();
            // With an empty list item 0 is null, so both labels read "--" instead of failing.
            String labelDate = formatDate(getDataItem(0));
            this.labelPaint.getTextBounds(labelDate, 0, labelDate.length(), lableBounds);
            int labelPadding = 15;
            // The baseline sits 15 px plus the text height below the line chart, in the band above
            // the bar strip.
            float y = partTwoY + labelPadding + lableBounds.height();

            // 第一个Item的标签值显示在左边
            this.labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(labelDate, 0 , y, this.labelPaint);

            // 最后一个Item的标签值显示在右边
            this.labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatDate(getDataItem(pointLastIndex)), viewWidth, y, this.labelPaint);

        } catch (Exception e) {
            QLog.de(DrawTopLineBottomBarView.class.getSimpleName(),
                    "drawDataTimeLabel cause exception!!!");
        }
    }

    /**
     * Returns null when no list is set or the index is at or past its end.
     */
    private DrawTopLineBottomBarData getDataItem(int index) {
        if (dataList != null && dataList.size() > index)
            return dataList.get(index);
        else
            return null;
    }

    /**
     * Labels the bar scale with the largest magnitude at the top of the strip and its negation at
     * the bottom; with no bar data getMaxFbsHolding is Double.MAX_VALUE, so the labels read "--"
     * and "-" + "--".
     */
    private void drawMaxHoldingLabels(Canvas canvas, int viewHeight) {
        // 绘制柱状图最大值的标签
        this.labelPaint.setTextSize(shortSaleTextSize);
        this.labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_short_sale_text_color));
        String txtMax = formatBarValue(getMaxFbsHolding());
        Rect lableBounds = new Rect();
        this.labelPaint.getTextBounds(txtMax, 0, txtMax.length(), lableBounds);
        int labelPadding = lableBounds.height();
        this.labelPaint.setTextAlign(Paint.Align.LEFT);
        // viewHeight * 0.73 equals partThreeY when bars are shown, so the text hangs just under
        // the strip's top border.
        canvas.drawText(txtMax, 0, viewHeight * 0.73f + labelPadding, this.labelPaint);
        canvas.drawText("-" + formatBarValue(getMaxFbsHolding()), 0, viewHeight - 5, this.labelPaint);
    }

    private void drawBars(Canvas canvas, int viewHeight) {
        // The sentinel pair left at construction or by an empty list means there are no bars to
        // draw.
        if (barMax == Double.MIN_VALUE && barMin == Double.MAX_VALUE)
            return;

        for (int i = 0; i < dataList.size(); i++) {
            DrawTopLineBottomBarData item = getDataItem(i);
            // Half of this height is the full reach of a bar whose magnitude equals
            // getMaxFbsHolding.
            float partFour = viewHeight * getPartFourPercent();
            double data = item.mBarData;
            RectF barRect = new RectF();
            // Uses the same step as the polyline x positions, so each line point sits over the
            // centre of its bar.
            barRect.left = i * barBarStep();
            barRect.right = barRect.left + barWidth;
            // Non-negative values rise from the middle line in riseColor and negative ones hang
            // below it in fallColor; for example, height 400 puts the middle at 346, and a 250 bar
            // against a max of 500 reaches 346 - 54 * 0.5 = 319.
            if (data >= 0) {
                barPaint.setColor(riseColor);
                // If every bar value is zero the bar height is zero.
                float percentF = getMaxFbsHolding() == 0 ? 0f : (float)(item.mBarData / getMaxFbsHolding());
                barRect.bottom = (partThreeY + partFourY) / 2;
                barRect.top = barRect.bottom - partFour / 2 * percentF;
            } else {
                barPaint.setColor(fallColor);
                // Any negative value makes the max magnitude positive, so this division never
                // divides by zero.
                float percentF = (float)(Math.abs(item.mBarData) / getMaxFbsHolding());
                barRect.top = (partThreeY + partFourY) / 2;
                barRect.bottom = barRect.top + partFour / 2 * percentF;
            }
            canvas.drawRect(barRect, barPaint);
        }
    }

    /**
     * Draws one segment per adjacent pair, maps each value linearly from its axis bottom at
     * partTwoY to its top at topY, and records the screen points into pointData.
     */
    private void drawPolylines(Canvas canvas, int type) {
        if (dataList == null || dataList.size() <= 0)
            return;
        int size = dataList.size();
        // Set from the list size, not from pointCount.
        pointData.pointCount = size;
        // 绘制折线
        float pageBarWidth = barBarStep();

        int index = 0;
        // The index == 0 clause gives a single item one pass: next is out of range, current is
        // null, and a dot is drawn instead of a segment.
        while (index == 0 || index < (size - 1)) {
            DrawTopLineBottomBarData last = getDataItem(index);
            int next = index + 1;
            DrawTopLineBottomBarData current = getDataItem(next);

            float lineSpace = partTwoY - topY;
            // X is the centre of the item's bar: index * step + barWidth / 2.
            float xStart = (index * pageBarWidth) + (barWidth / 2);
            float xEnd = (next * pageBarWidth) + (barWidth / 2);

            double lineHeight = 0.f;
            double maxLine = 0.f;
            double lastData = 0.f;
            double currentData = 0.f;
            float ystart = 0.0f;
            float yend = 0.0f;

            switch (type) {
                case 1000:
                    polylinePaint.setColor(pricePolylineColor);
                    lineHeight = line1Bottom;
                    maxLine = line1Top;
                    lastData = last.mLineData1;
                    if (current != null) currentData = current.mLineData1;
                    break;
                case 1001:
                    polylinePaint.setColor(holdingPolylineColor);
                    lineHeight = line2Bottom;
                    maxLine = line2Top;
                    lastData = last.mLineData2;
                    if (current != null) currentData = current.mLineData2;
                    break;
                default:
                    // Any other type value draws nothing.
                    return;
            }

            // Example: axis 10..20, value 15 and partTwoY 260 give 260 - 260 * 0.5 = 130, the
            // middle grid line.
            ystart = partTwoY - (float)(lineSpace * ((lastData - lineHeight) / (maxLine - lineHeight)));
            yend = partTwoY - (float)(lineSpace * ((currentData - lineHeight) / (maxLine - lineHeight)));

            // An axis whose top equals its bottom yields NaN or infinity, so the point is placed
            // at half the chart height instead.
            if (Float.isNaN(ystart) || Float.isInfinite(ystart)) {
                ystart = partTwoY / 2;
            }

            if (Float.isNaN(yend) || Float.isInfinite(yend)) {
                yend = partTwoY / 2;
            }


            if (current != null) {
                canvas.drawLine(xStart, ystart, xEnd, yend, polylinePaint);
            } else {
                // 只有一条数据，绘制点
                canvas.drawCircle(xStart, ystart, 6, polylinePaint);
            }

            // Only the final segment (index size - 2) carries the end label, so a single item gets
            // none.
            boolean needDrawLastItemLabelLine1 = (index == size - 2) && type == 1000 && enableLabelLine1;
            boolean needDrawLastItemLabelLine2 = (index == size - 2) && type == 1001 && enableLabelLine2;

            // 绘制末尾点的标签
            if (needDrawLastItemLabelLine1) {
                drawLastItemLabel(new PointF(xEnd, yend), currentData, canvas, lastItemBgColor1,
                        lastItemTextColor1, lastItemStrokeColor1, pricePolylineColor, true);
            }

            if (needDrawLastItemLabelLine2) {
                drawLastItemLabel(new PointF(xEnd, yend), currentData, canvas, lastItemBgColor2,
                        lastItemTextColor2, lastItemStrokeColor2, holdingPolylineColor, false);
            }

            // Each pass adds its start point and the final pass also adds the end point, giving
            // size points in total; a single item adds one.
            switch (type) {
                case 1000:
                    pointData.polyline1Points.add(new PointF(xStart, ystart));
                    if (index == (dataList.size() - 2))
                        pointData.polyline1Points.add(new PointF(xEnd, yend));
                    break;
                case 1001:
                    pointData.polyline2Points.add(new PointF(xStart, ystart));
                    if (index == (dataList.size() - 2))
                        pointData.polyline2Points.add(new PointF(xEnd, yend));
                    break;
                default:
                    return;
            }

            // 下一条线段
            index++;
        }
    }

    /**
     * Horizontal distance between consecutive items.
     */
    private float barBarStep() {
        return barGap + barWidth;
    }

    /**
     * False until computeRange has seen data, and again after an empty list resets the sentinel.
     */
    private boolean hasLine1Range() {
        return Double.MIN_VALUE != line1Bottom &&
                Double.MIN_VALUE != line1Level1 &&
                Double.MIN_VALUE != line1Level2 &&
                Double.MIN_VALUE != line1Level3 &&
                Double.MIN_VALUE != line1Top;
    }

    private boolean hasLine2Range() {
        return Double.MIN_VALUE !=  line2Bottom &&
                Double.MIN_VALUE != line2Level1 &&
                Double.MIN_VALUE != line2Level2 &&
                Double.MIN_VALUE != line2Level3 &&
                Double.MIN_VALUE != line2Top;
    }

    /**
     * Returns "--" for a null item or when no converter is set; an empty converter result falls
     * back to the raw mDate.
     */
    private String formatDate(DrawTopLineBottomBarData item) {
        if (item == null)
            return "--";
        String text = "--";

        if (convertInterface != null)
            text = convertInterface.formatDate(item.mDate);

        return TextUtils.isEmpty(text) ? item.mDate : text;
    }

    /**
     * A converter exception and an empty result both show "--"; formatLine2Value follows the same
     * rule for the right axis.
     */
    private String formatLine1Value(double value) {
        String text = "--";
        try {
            if (convertInterface != null)
                text = convertInterface.formatLeftValue(value);
            return TextUtils.isEmpty(text) ? "--" : text;
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    private String formatLine2Value(double value) {
        String text = "--";
        try {
            if (convertInterface != null)
                text = convertInterface.formatRightValue(value);
            return TextUtils.isEmpty(text) ? "--" : text;
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    /**
     * The no-data extremes show "--" before the converter is asked.
     */
    private String formatBarValue(double value) {

        if (value == Double.MIN_VALUE || value == Double.MAX_VALUE)
            return "--";

        String text = "--";
        try {
            if (convertInterface != null)
                text = convertInterface.formatBarValue(value);
            return TextUtils.isEmpty(text) ? "--" : text;
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    /**
     * 文本标签画笔
     */
    private TextPaint lastLabelPaint;

    /**
     * Marks the last point with a dot, then draws its formatted value in a rounded box pinned near
     * the right edge, just below the dot.
     */
    private void drawLastItemLabel(PointF center, double value, Canvas canvas, int bgColor,
                                   int textColor, int strokeColor, int lineColor, boolean leftAxis) {
        // 1. 绘制点
        float radius = JarEnv.dip2pix(2.f);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(lineColor);
        canvas.drawCircle(center.x, center.y, radius, dotPaint);
        // 文本相关
        String valueText = "" + value;
        // Without a converter the text stays the Double.toString form of the value.
        if (convertInterface != null) {
            // Line 1 uses the left-axis formatter and line 2 the right-axis formatter.
            valueText = leftAxis ? convertInterface.formatLeftValue(value)
                    : convertInterface.formatRightValue(value);
        }
        // 2. 绘制标签
        Rect valueBounds = new Rect();
        Rect backgroundRect = new Rect();

        // 计算文本矩形大小
        lastLabelPaint.getTextBounds(valueText, 0, valueText.length(), valueBounds);
        // Both rects receive the same text bounds relative to the baseline origin, so top is
        // negative; backgroundRect is then padded and moved to the text position.
        lastLabelPaint.getTextBounds(valueText, 0, valueText.length(), backgroundRect);

        int textWidth = valueBounds.right - valueBounds.left;
        int textHeight = valueBounds.bottom - valueBounds.top;

        // 计算文本的绘制起点
        float startX = viewWidth - textWidth - 4.f;
        // The baseline sits one text height below the dot. With the later 8 px shift, the text
        // starts at viewWidth - textWidth - 12; for example, width 1000 and text 60 wide give
        // startX 928 and a box right edge near 996.
        float startY = center.y + radius + textHeight;

        // 为矩形框的左右边距留出位置
        startX = startX - 8.f;

        // 调整矩形框为合适的大小
        backgroundRect.top -= 6.f;
        backgroundRect.bottom += 6.f;
        backgroundRect.right += 8.f;
        backgroundRect.left -= 8.f;
        // 移动到起点位置
        backgroundRect.left += startX;
        backgroundRect.top += startY;
        backgroundRect.right += startX;
        backgroundRect.bottom += startY;

        // 3. 绘制边框
        float cornerRadius = 4.f;
        // Fills the box first, then strokes the same rect, so the border lies over the background.
        dotPaint.setStyle(Paint.Style.FILL);
        RectF border = new RectF();
        border.set(backgroundRect);
        dotPaint.setColor(bgColor);
        canvas.drawRoundRect(border, cornerRadius, cornerRadius, dotPaint);

        dotPaint.setColor(strokeColor);
        dotPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(border, cornerRadius, cornerRadius, dotPaint);

        // 4. 绘制标签文本
        lastLabelPaint.setColor(textColor);
        canvas.drawText(valueText, startX, startY, lastLabelPaint);
    }

    /**
     * Called at the end of every successful onDraw, always with the same pointData instance.
     */
    public interface DrawFinishInterface {
        /**
         * 折线绘制完成回调，返回折线的坐标点数据
         * @param pointData 折线的坐标点数据
         */
        void onPointDataReady(DrawPointData pointData);
    }
}
