/*
 * Draws a Hong Kong stock short-sale chart on a single canvas: an upper grid with a closing-price
 * polyline against left-axis labels and a short-ratio polyline against right-axis labels, a lower
 * strip of short-share bars, date labels and a legend. setShareholdingRatio stores the data,
 * updateDataStructure turns it into five axis values per side plus the largest share count, and
 * invalidate leads to onDraw. onDraw then derives bar geometry and grid positions from the
 * measured size and calls the draw helpers in order. The polyline pass fills the shared drawData
 * point lists, which are handed to the optional listener at the end of every draw.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.List;

public class HKShortSaleView extends View {
    private IDrawPolylineFinish drawFinishListener;
    private HKShareholdingRatio shareholdingRatio;

    private int viewHeight;
    private int viewWidth;
    /**
     * Item count taken from shortSaleArray.size() when data is set; it bounds the min/max loop and
     * sets bar width in onDraw.
     */
    private int dataCount;

    private Paint borderPaint;
    private Paint rightBorderPaint;
    private TextPaint labelPaint;
    private TextPaint valuePaint;
    private Paint accentPaint;
    private Paint shortSellingPaint;
    private Paint linePaint;

    /**
     * Y positions of the five main-grid lines and the bar strip, recomputed from the height by
     * computeLayout at the start of each draw.
     */
    private float topLineY, secondLineY, thirdLineY, fourthLineY, bottomLineY;
    private float shortSellingTopY, shortSellingBottomY;

    private int borderColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
    private int labelColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);
    /**
     * Pixel text sizes; initPaints divides each by 1.32 on narrow screens before any paint is
     * built.
     */
    private float labelTextSize = 30;
    private float dateTextSize = 24;
    private float priceTextSize = 24;
    private float shortSellingTextSize = 24;
    private float valueTextSize = 27;

    private float strokeWidth = 4;
    private float legendSegmentWidth = 40;

    private int holdingLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color);
    private int closingPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_closing_price_line_color);
    private int shortSellingShareColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_short_selling_shares_line_color);

    /**
     * Left-axis closing-price values from bottom (1) to top (5), matching bottomLineY up to
     * topLineY; Double.MIN_VALUE marks them as not yet computed for hasLeftAxisData.
     */
    private double leftAxisValue1 = Double.MIN_VALUE;
    private double leftAxisValue2 = Double.MIN_VALUE;
    private double leftAxisValue3 = Double.MIN_VALUE;
    private double leftAxisValue4 = Double.MIN_VALUE;
    private double leftAxisValue5 = Double.MIN_VALUE;

    /**
     * Right-axis short-ratio values in the same bottom-to-top order, drawn with a percent suffix.
     */
    private double rightAxisValue1 = Double.MIN_VALUE;
    private double rightAxisValue2 = Double.MIN_VALUE;
    private double rightAxisValue3 = Double.MIN_VALUE;
    private double rightAxisValue4 = Double.MIN_VALUE;
    private double rightAxisValue5 = Double.MIN_VALUE;

    /**
     * Largest shortShares value; each bar's height is its shares divided by this.
     */
    private double maxShortSellingValue = Double.MIN_VALUE;

    /**
     * Area covering the main grid and bar strip, rewritten on every draw and returned by reference
     * from getGestureRect.
     */
    private Rect gestureRect = new Rect();
    /**
     * One instance reused across draws: it holds the current data and is refilled with polyline
     * points before going to the listener.
     */
    private HKShortSaleDrawData drawData = new HKShortSaleDrawData();

    /**
     * Bar width and spacing, set in onDraw and read by both the bar and the polyline drawing so
     * line points sit over bar centres.
     */
    private float barWidth = 0;
    private float barGap = 0;

    /**
     * Callback run at the end of every onDraw, after both polylines have filled drawData.
     */
    interface IDrawPolylineFinish {
        void onDrawFinished(HKShortSaleDrawData drawData);
    }

    /**
     * Each constructor calls initPaints exactly once; field initializers have already run, so the
     * text sizes are still unscaled when it begins.
     */
    public HKShortSaleView(Context context) {
        super(context);
        initPaints();
    }

    public HKShortSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HKShortSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The measured size is read on every draw, so layout follows the view's size with no
        // separate size-change handling.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        this.viewWidth = width;
        this.viewHeight = height;

        // Ten units per bar and thirteen per gap make n bars span the width exactly: 23n - 13
        // units. With 3 items and width 560 there are 56 units of 10 px, giving 100 px bars with
        // 130 px gaps, placed at 0, 230 and 460, the last ending at 560.
        float barAreaWidth = 23.0f * dataCount - 13.0f;
        float unit = (float) viewWidth / barAreaWidth;
        barWidth = 10.0f * unit;
        barGap = 13.0f * unit;

        // Layout has to run first, because every later helper reads the grid Y fields it sets.
        computeLayout(height);
        drawHorizontalGrid(canvas, width);
        drawTopLabels(canvas, width);
        drawLegend(canvas, width, height);
        drawLeftAxisLabels(canvas);
        drawRightAxisLabels(canvas, width);
        drawDateLabels(canvas, width);
        drawMaxShortSellingLabel(canvas, height);
        drawShortSellingBars(canvas, height);
        // 1000: 收盘价折线，1001: 卖空比例折线
        drawPolylines(canvas, 1000);
        drawPolylines(canvas, 1001);

        // Called only after both polylines, so the listener sees complete closing-price and
        // short-ratio point lists.
        if (drawFinishListener != null) {
            drawFinishListener.onDrawFinished(drawData);
        }
    }

    /**
     * A null argument is ignored and the previous data stays. Otherwise the axes are recomputed at
     * once, and invalidate schedules the redraw that uses them.
     */
    public void setShareholdingRatio(HKShareholdingRatio ratio) {
        if (ratio != null) {
            this.shareholdingRatio = ratio;
            this.drawData.shareholdingRatio = ratio;
            this.dataCount = this.shareholdingRatio.shortSaleArray.size();
            updateDataStructure();
            invalidate();
        }
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null turns the callback off.
     */
    public void setDrawPolylineFinishListener(IDrawPolylineFinish listener) {
        this.drawFinishListener = listener;
    }

    /**
     * The same Rect instance is returned every time, so a caller holding it sees the bounds each
     * draw writes.
     */
    public Rect getGestureRect() {
        return gestureRect;
    }

    // ========== 初始化 ==========

    private void initPaints() {
        // 手机屏幕小于1000加载小号字体
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            // This runs only when the screen width is known, non-zero and below 1000 px; for
            // example a label size of 30 becomes about 22.7.
            labelTextSize /= 1.32f;
            dateTextSize /= 1.32f;
            priceTextSize /= 1.32f;
            shortSellingTextSize /= 1.32f;
            valueTextSize /= 1.32f;
            legendSegmentWidth /= 1.32f;
            strokeWidth /= 1.32f;
        }

        // 主图区域边框Paint
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(3);

        // 卖空股数区域边框Paint
        rightBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightBorderPaint.setColor(borderColor);
        rightBorderPaint.setStyle(Paint.Style.FILL);
        rightBorderPaint.setStrokeWidth(3);

        // 标签文字
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        // 数值文字（图例区域）
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(0xFF9599A1);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTextAlign(Paint.Align.LEFT);

        // 图例/实线Paint
        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(borderColor);
        accentPaint.setStyle(Paint.Style.FILL);
        accentPaint.setStrokeWidth(strokeWidth);

        // 柱状图Paint
        shortSellingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shortSellingPaint.setColor(shortSellingShareColor);
        shortSellingPaint.setStyle(Paint.Style.FILL);

        // 折线Paint
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // No colour is set here, because drawPolylines picks the colour for each line before
        // drawing it.
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);
    }

    // ========== 数据处理 ==========

    private void updateDataStructure() {
        QLog.dd("HKShortSaleView", "updateDrawingDataStructure: 刷新卖空比例View的数据结构");

        // This guard is only a safeguard, since setShareholdingRatio calls this method after
        // storing non-null data.
        if (shareholdingRatio == null) return;

        List<HKShortSaleItem> dataArray = shareholdingRatio.shortSaleArray;

        // The maxima start at Double.MIN_VALUE and the minima at Double.MAX_VALUE, so the first
        // item replaces both.
        double stockPriceMax = Double.MIN_VALUE;
        double stockPriceMin = Double.MAX_VALUE;
        double shortSaleRatioMax = Double.MIN_VALUE;
        double shortSaleRatioMin = Double.MAX_VALUE;
        double shortSaleMax = Double.MIN_VALUE;
        double shortSaleMin = Double.MAX_VALUE;

        for (int i = 0; i < dataCount; i++) {
            HKShortSaleItem item = dataArray.get(i);

            if (item.kLineItem.closePrice.doubleValue > stockPriceMax) {
                stockPriceMax = item.kLineItem.closePrice.doubleValue;
            }
            if (item.kLineItem.closePrice.doubleValue < stockPriceMin) {
                stockPriceMin = item.kLineItem.closePrice.doubleValue;
            }

            if (item.shortSaleItem.shortRatio > shortSaleRatioMax) {
                shortSaleRatioMax = item.shortSaleItem.shortRatio;
            }
            if (item.shortSaleItem.shortRatio < shortSaleRatioMin) {
                shortSaleRatioMin = item.shortSaleItem.shortRatio;
            }

            if (item.shortSaleItem.shortShares > shortSaleMax) {
                shortSaleMax = item.shortSaleItem.shortShares;
            }
            if (item.shortSaleItem.shortShares < shortSaleMin) {
                shortSaleMin = item.shortSaleItem.shortShares;
            }
        }

        // With no items the loop never runs, so each max is still Double.MIN_VALUE. Setting min to
        // max gives a zero range, all five axis values stay Double.MIN_VALUE, and the has-axis
        // checks then skip the labels.
        if (dataCount == 0) {
            stockPriceMin = stockPriceMax;
            shortSaleRatioMin = shortSaleRatioMax;
        }

        computeLeftAxisValues(stockPriceMax, stockPriceMin);
        computeRightAxisValues(shortSaleRatioMax, shortSaleRatioMin);
        maxShortSellingValue = shortSaleMax;
    }

    /**
     * Pads the range by one eighth above and below, then splits it into four equal steps. For
     * prices from 8 to 12 the range is 4, top 12.5, bottom 7.5 and the interval 1.25, giving 7.5,
     * 8.75, 10, 11.25 and 12.5.
     */
    private void computeLeftAxisValues(double highest, double lowest) {
        // When every price is equal the range is 0 and all five values are equal; drawPolylines
        // then puts the line at mid-height.
        double range = highest - lowest;
        double top = highest + range / 8.0;
        double bottom = lowest - range / 8.0;
        double interval = (top - bottom) / 4.0;

        leftAxisValue1 = bottom;
        leftAxisValue2 = bottom + interval;
        leftAxisValue3 = bottom + 2 * interval;
        leftAxisValue4 = bottom + 3 * interval;
        leftAxisValue5 = top;
    }

    /**
     * Uses the same padding and four-step split as the left axis, applied to short ratios; the
     * values are drawn as percentages.
     */
    private void computeRightAxisValues(double highest, double lowest) {
        double range = highest - lowest;
        double top = highest + range / 8.0;
        double bottom = lowest - range / 8.0;
        double interval = (top - bottom) / 4.0;

        rightAxisValue1 = bottom;
        rightAxisValue2 = bottom + interval;
        rightAxisValue3 = bottom + 2 * interval;
        rightAxisValue4 = bottom + 3 * interval;
        rightAxisValue5 = top;
    }

    /**
     * For a height of 1000 the grid lines fall at 140, 277.5, 415, 552.5 and 690, the bar strip
     * spans 770 to 910, and the legend uses the rest below 910.
     */
    private void computeLayout(int height) {
        topLineY = height * 0.14f;
        bottomLineY = height * 0.69f;
        float gap = (bottomLineY - topLineY) / 4.0f;
        secondLineY = topLineY + 1.00f * gap;
        thirdLineY = topLineY + 2.00f * gap;
        fourthLineY = topLineY + 3.00f * gap;

        shortSellingTopY = height * 0.77f;
        shortSellingBottomY = height * 0.90999997f;
    }

    // ========== 绘制方法 ==========

    /** 绘制水平网格线和外边框 */
    private void drawHorizontalGrid(Canvas canvas, int width) {
        // 主图区域5条横线 — borderPaint
        canvas.drawLine(0, topLineY, width, topLineY, borderPaint);
        canvas.drawLine(0, secondLineY, width, secondLineY, borderPaint);
        canvas.drawLine(0, thirdLineY, width, thirdLineY, borderPaint);
        canvas.drawLine(0, fourthLineY, width, fourthLineY, borderPaint);
        canvas.drawLine(0, bottomLineY, width, bottomLineY, borderPaint);

        // 左右外边框
        borderPaint.setStrokeWidth(3.0f);
        // The side borders are inset by 1 px so the 3 px stroke is not clipped at the view edges.
        canvas.drawLine(1, topLineY, 1, bottomLineY, borderPaint);
        canvas.drawLine(width - 1, topLineY, width - 1, bottomLineY, borderPaint);

        // 横轴1/3处竖轴 — 虚线
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        Path path = new Path();
        path.reset();
        // width / 3 is integer division, so the dashed line can sit up to a pixel left of the
        // centred date label drawn at width / 3.0f.
        path.moveTo(width / 3, topLineY);
        path.lineTo(width / 3, bottomLineY);
        canvas.drawPath(path, borderPaint);

        // 横轴2/3处竖轴 — 虚线
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        Path path2 = new Path();
        path2.reset();
        path2.moveTo(width * 2 / 3, topLineY);
        path2.lineTo(width * 2 / 3, bottomLineY);
        canvas.drawPath(path2, borderPaint);
        borderPaint.setPathEffect(null);
        borderPaint.setStyle(Paint.Style.FILL);

        // 卖空股数区域上下横线 — rightBorderPaint
        canvas.drawLine(0, shortSellingTopY, width, shortSellingTopY, rightBorderPaint);
        canvas.drawLine(0, shortSellingBottomY, width, shortSellingBottomY, rightBorderPaint);

        // 左右外边框 — rightBorderPaint
        canvas.drawLine(1, shortSellingTopY, 1, shortSellingBottomY, rightBorderPaint);
        canvas.drawLine(width - 1, shortSellingTopY, width - 1, shortSellingBottomY, rightBorderPaint);

        // 更新手势矩形
        gestureRect.left = 0;
        gestureRect.right = width;
        gestureRect.top = (int) topLineY;
        gestureRect.bottom = (int) shortSellingBottomY;
    }

    /** 绘制顶部标签（收盘价、卖空比例、更新日期） */
    private void drawTopLabels(Canvas canvas, int width) {
        // labelPaint: 收盘价
        labelPaint.setTextSize(labelTextSize);
        // labelPaint is shared by several helpers that change its size, colour and alignment, so
        // each one sets all three before drawing.
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("收盘价", 0, topLineY - 15, labelPaint);

        // labelPaint: 卖空比例（右对齐）
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("卖空比例", width, topLineY - 15, labelPaint);

        // labelPaint: 最后一条数据的日期 + "更新"
        if (null != shareholdingRatio && null != shareholdingRatio.shortSaleArray && shareholdingRatio.shortSaleArray.size() > 0) {
            // Reads the date of the last item, which is drawn top-left followed by the update
            // marker.
            HKShortSaleItem lastItem = shareholdingRatio.shortSaleArray.get(shareholdingRatio.shortSaleArray.size() - 1);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            Rect rect = new Rect();
            labelPaint.getTextBounds("更新", 0, 2, rect);
            int textHeight = rect.height();
            // The baseline sits one text height plus 15 px below the top edge, so the text starts
            // about 15 px down.
            canvas.drawText(lastItem.shortSaleItem.date + "更新", 0, textHeight + 15, labelPaint);
        }
    }

    /** 绘制底部图例区域 */
    private void drawLegend(Canvas canvas, int width, int height) {
        // The legend strip starts at 0.91 of the height, the same as the bottom of the bar strip,
        // and runs to the bottom edge.
        RectF legendRect = new RectF();
        legendRect.left = 0;
        legendRect.top = height * 0.90999997f;
        legendRect.right = width;
        legendRect.bottom = height;

        Rect measureRect = new Rect();
        valuePaint.getTextBounds("卖空比例", 0, 4, measureRect);
        int textHeight = measureRect.height();
        // All legend text shares a baseline 20 px above the bottom; each line marker is drawn at
        // half the text height above it, shifted down by the stroke width.
        float textY = legendRect.bottom - 20;

        // accentPaint: 卖空比例 线段图例
        accentPaint.setStrokeWidth(strokeWidth);
        accentPaint.setColor(holdingLineColor);
        // The short-ratio marker uses holdingLineColor, which is also the colour drawPolylines
        // uses for that line.
        canvas.drawLine(50, textY - textHeight / 2 + strokeWidth,
                50 + legendSegmentWidth, textY - textHeight / 2 + strokeWidth, accentPaint);

        // valuePaint: 卖空比例 文字
        float shortSellingLabelX = 50 + legendSegmentWidth + 10;
        valuePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("卖空比例", shortSellingLabelX, textY, valuePaint);

        // accentPaint: 收盘价 线段图例
        float priceLegendStartX = width / 2 - legendSegmentWidth;
        accentPaint.setColor(closingPriceLineColor);
        canvas.drawLine(priceLegendStartX, textY - textHeight / 2 + strokeWidth,
                priceLegendStartX + legendSegmentWidth, textY - textHeight / 2 + strokeWidth, accentPaint);

        // valuePaint: 收盘价 文字
        float priceLabelX = priceLegendStartX + legendSegmentWidth + 10;
        valuePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("收盘价", priceLabelX, textY, valuePaint);

        // valuePaint: 卖空股数 文字（右对齐）
        float shareLabelX = width - 50;
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("卖空股数", shareLabelX, textY, valuePaint);

        // accentPaint: 卖空股数 方块图例
        float shareTextLeft = shareLabelX - valuePaint.measureText("卖空股数");
        // The square is placed 10 px left of where the right-aligned text starts, found from the
        // text's measured width.
        float shareIconRight = shareTextLeft - 10;

        accentPaint.setStyle(Paint.Style.FILL);
        accentPaint.setStrokeWidth(2);
        accentPaint.setColor(shortSellingShareColor);

        // textHeight is an int, so textHeight / 2 truncates; a 19 px text gives a half-side of 7
        // and a 14 px square centred on the marker line.
        float shareIconWidth = textHeight / 2 - 2;
        RectF shareRect = new RectF();
        shareRect.right = shareIconRight;
        shareRect.left = shareIconRight - 2 * shareIconWidth;
        shareRect.top = textY - textHeight / 2 + strokeWidth - shareIconWidth;
        shareRect.bottom = textY - textHeight / 2 + strokeWidth + shareIconWidth;
        canvas.drawRect(shareRect, accentPaint);
    }

    /** 绘制左侧Y轴标签（收盘价） */
    private void drawLeftAxisLabels(Canvas canvas) {
        // Labels are skipped while any value still holds the Double.MIN_VALUE sentinel, such as
        // before data arrives or with an empty list.
        if (!hasLeftAxisData()) return;

        // labelPaint: 收盘价轴
        labelPaint.setTextSize(priceTextSize);
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
        labelPaint.setTextAlign(Paint.Align.LEFT);

        Rect measureRect = new Rect();
        // The label offsets take their height from valuePaint's bounds for a three-digit sample,
        // not from labelPaint.
        valuePaint.getTextBounds("450", 0, 3, measureRect);
        int textHeight = measureRect.height();

        DecimalFormat format = new DecimalFormat("#0.00");
        // The bottom label sits 5 px above its line and the top label one text height plus 5 px
        // below its line, keeping both inside the grid; the middle three are placed with their
        // line half a text height above the baseline.
        canvas.drawText(format.format(leftAxisValue1), 10, bottomLineY - 5, labelPaint);
        canvas.drawText(format.format(leftAxisValue2), 10, fourthLineY + textHeight / 2, labelPaint);
        canvas.drawText(format.format(leftAxisValue3), 10, thirdLineY + textHeight / 2, labelPaint);
        canvas.drawText(format.format(leftAxisValue4), 10, secondLineY + textHeight / 2, labelPaint);
        canvas.drawText(format.format(leftAxisValue5), 10, topLineY + 5 + textHeight, labelPaint);
    }

    /** 绘制右侧Y轴标签（卖空比例） */
    private void drawRightAxisLabels(Canvas canvas, int width) {
        if (!hasRightAxisData()) return;

        // labelPaint: 卖空比例轴
        labelPaint.setTextSize(priceTextSize);
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        Rect measureRect = new Rect();
        valuePaint.getTextBounds("450", 0, 3, measureRect);
        int textHeight = measureRect.height();

        DecimalFormat format = new DecimalFormat("#0.00");
        // Short ratios are drawn as a number with two decimals plus a percent sign.
        String text1 = format.format(rightAxisValue1) + "%";
        canvas.drawText(text1, width - 10, bottomLineY - 5, labelPaint);

        String text2 = format.format(rightAxisValue2) + "%";
        canvas.drawText(text2, width - 10, fourthLineY + textHeight / 2, labelPaint);

        String text3 = format.format(rightAxisValue3) + "%";
        canvas.drawText(text3, width - 10, thirdLineY + textHeight / 2, labelPaint);

        String text4 = format.format(rightAxisValue4) + "%";
        canvas.drawText(text4, width - 10, secondLineY + textHeight / 2, labelPaint);

        String text5 = format.format(rightAxisValue5) + "%";
        canvas.drawText(text5, width - 10, topLineY + 5 + textHeight, labelPaint);
    }

    /** 绘制底部日期标签 */
    private void drawDateLabels(Canvas canvas, int width) {
        // At least four items are needed so the first, one-third, two-thirds and last labels are
        // distinct.
        if (shareholdingRatio == null || shareholdingRatio.shortSaleArray.size() < 4) return;

        int dataTimeSize = shareholdingRatio.shortSaleArray.size();
        // For 10 items the indices are 0, 3, 6 and 9.
        int index2 = dataTimeSize / 3;
        int index3 = dataTimeSize * 2 / 3;
        int index4 = dataTimeSize - 1;

        try {
            // labelPaint: 4个日期
            labelPaint.setTextSize(dateTextSize);
            labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));

            Rect rect = new Rect();
            String dateTime = formatDate(shareholdingRatio.shortSaleArray.get(0));
            labelPaint.getTextBounds(dateTime, 0, dateTime.length(), rect);
            int textHeight = rect.height();
            // Every date label shares one baseline, 15 px plus one text height below the bottom
            // grid line, measured from the first date's text.
            float baseLineY = bottomLineY + 15 + textHeight;

            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(dateTime, 0, baseLineY, labelPaint);

            labelPaint.setTextAlign(Paint.Align.RIGHT);
            dateTime = formatDate(shareholdingRatio.shortSaleArray.get(index4));
            canvas.drawText(dateTime, width, baseLineY, labelPaint);

            labelPaint.setTextAlign(Paint.Align.CENTER);
            String dateTime2 = formatDate(shareholdingRatio.shortSaleArray.get(index2));
            String dateTime3 = formatDate(shareholdingRatio.shortSaleArray.get(index3));
            // The middle dates are centred under the dashed lines at one and two thirds of the
            // width; the first date is left-aligned at 0 and the last right-aligned at the right
            // edge.
            canvas.drawText(dateTime2, width / 3.0f, baseLineY, labelPaint);
            canvas.drawText(dateTime3, width * 2.0f / 3.0f, baseLineY, labelPaint);
        } catch (Exception e) {
            // Any failure while drawing dates is logged, and the remaining date labels for that
            // frame are not drawn.
            QLog.de("HKShortSaleView", "drawDataTimeLabel cause exception!!!");
        }
    }

    /** 绘制卖空最大值标签 */
    private void drawMaxShortSellingLabel(Canvas canvas, int height) {
        // labelPaint: 卖空最大值
        labelPaint.setTextSize(shortSellingTextSize);
        // This helper sets labelPaint to a separate short-sale colour; the next helper that uses
        // labelPaint sets its own colour again.
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_short_sale_text_color));

        String text = formatShareCount(maxShortSellingValue);

        Rect rect = new Rect();
        labelPaint.getTextBounds(text, 0, text.length(), rect);
        int textHeight = rect.height();

        // 0.77 of the height is shortSellingTopY, so the top of the text sits at the top of the
        // bar strip.
        float baseLineY = height * 0.77f + textHeight;
        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, 0, baseLineY, labelPaint);
    }

    /** 格式化股数显示 */
    private String formatShareCount(double shares) {
        try {
            // Shows shares in units of ten thousand with at most two decimals: 1234567 becomes
            // 123.46 followed by the unit suffix.
            DecimalFormat format = new DecimalFormat("#.##");
            return format.format(shares / 10000.0) + "万股";
        } catch (Exception e) {
            QLog.de("HKShortSaleView", "formatStockHoldingValue cause exception!");
            // On a formatting failure an empty string is returned, and nothing is drawn for the
            // label.
            return "";
        }
    }

    /** 绘制卖空股数柱状图 */
    private void drawShortSellingBars(Canvas canvas, int height) {
        if (shareholdingRatio == null) return;

        for (int index = 0; index < shareholdingRatio.shortSaleArray.size(); index++) {
            HKShortSaleItem item = shareholdingRatio.shortSaleArray.get(index);

            RectF shortSellRect = new RectF();
            // Bar i starts at i times (barWidth + barGap), matching the spacing derived in onDraw.
            shortSellRect.left = index * (barWidth + barGap);
            shortSellRect.right = shortSellRect.left + barWidth;
            shortSellRect.bottom = height * 0.90999997f;
            // The largest bar fills the whole strip, because 0.14 of the height equals the strip
            // from 0.77 to 0.91. With a height of 1000 and shares at a quarter of the maximum, the
            // bar is 35 px tall.
            shortSellRect.top = shortSellRect.bottom - height * 0.14f * (float) (item.shortSaleItem.shortShares / maxShortSellingValue);

            canvas.drawRect(shortSellRect, shortSellingPaint);
        }
    }

    /** 绘制折线（1000: 收盘价，1001: 卖空比例） */
    private void drawPolylines(Canvas canvas, int polylineCode) {
        if (shareholdingRatio == null) return;
        // A line needs at least two points, so lists with zero or one item draw no polyline.
        if (!(shareholdingRatio.shortSaleArray.size() > 1)) return;

        int size = shareholdingRatio.shortSaleArray.size();
        // drawTotalLen records the item count; each list gets one point per item.
        drawData.drawTotalLen = size;
        float barUnitGap = barWidth + barGap;
        float halfBar = barWidth / 2;

        switch (polylineCode) {
            case 1000:
                // Only the list for the requested line is cleared, so the two calls in onDraw each
                // rebuild their own list without touching the other.
                drawData.closingPriceArray.clear();
                break;
            case 1001:
                drawData.shortSaleRatioArray.clear();
                break;
            default:
                return;
        }

        for (int i = 0; i < size - 1; i++) {
            HKShortSaleItem linePre = shareholdingRatio.shortSaleArray.get(i);
            HKShortSaleItem lineNext = shareholdingRatio.shortSaleArray.get(i + 1);

            float dY = bottomLineY - topLineY;
            float lineA_Y, lineB_Y;
            // Points sit at bar centres: item i is at i times (barWidth + barGap) plus half a bar.
            float lineA_X = i * barUnitGap + halfBar;
            float lineB_X = (i + 1) * barUnitGap + halfBar;

            switch (polylineCode) {
                case 1000:
                    linePaint.setColor(closingPriceLineColor);
                    // Y is the bottom grid line minus the value's fraction of the axis range times
                    // the grid height; with axis 7.5 to 12.5, a price of 10 and a 550 px grid, the
                    // fraction is 0.5 and Y lands on thirdLineY.
                    lineA_Y = bottomLineY - (float) (dY * axisFraction(linePre.kLineItem.closePrice.doubleValue, leftAxisValue1, leftAxisValue5));
                    lineB_Y = bottomLineY - (float) (dY * axisFraction(lineNext.kLineItem.closePrice.doubleValue, leftAxisValue1, leftAxisValue5));
                    break;
                case 1001:
                    linePaint.setColor(holdingLineColor);
                    lineA_Y = bottomLineY - (float) (dY * axisFraction(linePre.shortSaleItem.shortRatio, rightAxisValue1, rightAxisValue5));
                    lineB_Y = bottomLineY - (float) (dY * axisFraction(lineNext.shortSaleItem.shortRatio, rightAxisValue1, rightAxisValue5));
                    break;
                default:
                    return;
            }

            canvas.drawLine(lineA_X, lineA_Y, lineB_X, lineB_Y, linePaint);

            switch (polylineCode) {
                case 1000:
                    drawData.closingPriceArray.add(new PointF(lineA_X, lineA_Y));
                    // Each segment adds its start point, and the last segment also adds its end
                    // point, so n items give n points in order.
                    if (i == shareholdingRatio.shortSaleArray.size() - 2) {
                        drawData.closingPriceArray.add(new PointF(lineB_X, lineB_Y));
                    }
                    break;
                case 1001:
                    drawData.shortSaleRatioArray.add(new PointF(lineA_X, lineA_Y));
                    if (i == shareholdingRatio.shortSaleArray.size() - 2) {
                        drawData.shortSaleRatioArray.add(new PointF(lineB_X, lineB_Y));
                    }
                    break;
                default:
                    return;
            }
        }
    }

    // ========== 工具方法 ==========

    private static double axisFraction(double value, double low, double high) {
        // When the axis has zero range every value maps to 0.5, which puts the line at mid-height
        // rather than dividing by zero.
        return high == low ? 0.5 : (value - low) / (high - low);
    }

    private boolean hasLeftAxisData() {
        // Returns true only when all five values differ from the Double.MIN_VALUE sentinel.
        return Double.MIN_VALUE != leftAxisValue1 && Double.MIN_VALUE != leftAxisValue2 &&
               Double.MIN_VALUE != leftAxisValue3 && Double.MIN_VALUE != leftAxisValue4 &&
               Double.MIN_VALUE != leftAxisValue5;
    }

    private boolean hasRightAxisData() {
        return Double.MIN_VALUE != rightAxisValue1 && Double.MIN_VALUE != rightAxisValue2 &&
               Double.MIN_VALUE != rightAxisValue3 && Double.MIN_VALUE != rightAxisValue4 &&
               Double.MIN_VALUE != rightAxisValue5;
    }

    /** 格式化日期字符串：长度为10时截去前5位 */
    private String formatDate(HKShortSaleItem object) {
        try {
            // Only ten-character strings are shortened, keeping everything from index 5 on
            // ("abcdefghij" becomes "fghij"); any other length, a null date or a null item shows
            // "--".
            if (object != null && object.shortSaleItem.date != null && object.shortSaleItem.date.length() == 10) {
                return object.shortSaleItem.date.substring(5);
            } else {
                return "--";
            }
        } catch (Exception e) {
            QLog.de("HKShortSaleView", "formatDataTimeStr: cause exception!!!");
            return "--";
        }
    }

    // ========== 皮肤刷新 ==========

    public void refreshColors() {
        // Rereads the skin colours into the fields and the persistent paints. It does not call
        // invalidate itself, so the new colours appear at the next onDraw, where several paints
        // have their colour set again anyway.
        borderColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
        labelColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);
        holdingLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color);
        closingPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_closing_price_line_color);
        shortSellingShareColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_short_selling_shares_line_color);

        borderPaint.setColor(borderColor);
        rightBorderPaint.setColor(borderColor);
        labelPaint.setColor(labelColor);
        valuePaint.setColor(0xFF9599A1);
        accentPaint.setColor(borderColor);
        shortSellingPaint.setColor(shortSellingShareColor);
    }
}
