/*
 * Draws an intraday price chart in two ways, both based on the minute data and order-book data
 * stored by setData. drawMinuteChart sizes a chart from the ScaleProxyVirtical scale. It draws
 * border lines, time labels and dashed session lines chosen by market type, a dashed reference
 * line at yOffset, the price line with a filled area up to a stop time, and a dot at the last
 * point drawn. drawMinute lays out price, date and volume panels through GraphicHelper and records
 * their rectangles and value ranges in public static fields. setData must run first;
 * drawMinuteChart dereferences minuteData and its stockData without null checks.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GHSMinuteWuDang;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;

/**
 * Description: 分时图
 */
public class AMinuteGraphics {

    /**
     * Set by setData and read by both draw methods and drawPriceLabels; being static, it is shared
     * by every caller.
     */
    private static GMinuteData minuteData;
    private static GHSMinuteWuDang wuDang;

    /**
     * Reassigned by each draw method: built from the scale in drawMinuteChart, taken from layout
     * slot (1,1) in drawMinute.
     */
    private static RectF chartRect;

    public static Rect fullRect = new Rect();
    public static int selectedIndex;
    public static float maxValue, minValue;
    public static float topPercent, bottomPercent;
    public static float referenceValue, scrollOffset;
    public static Rect priceRect = new Rect();
    public static Rect volumeRect = new Rect();

    /**
     * Only stores the references; nothing is drawn until one of the draw methods is called.
     */
    public static void setData(GMinuteData minuteData, GHSMinuteWuDang huShenWuDang) {
        AMinuteGraphics.minuteData = minuteData;
        AMinuteGraphics.wuDang = huShenWuDang;
    }

    private static int hoverIndex = 0;

    /**
     * major_type and minor_type act as an hour and minute at which the price line stops. Points
     * are drawn in order until the loop breaks, and the final dot marks the last point reached.
     */
    public static void drawMinuteChart(Context context, Canvas canvas, byte major_type, byte minor_type) {
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The chart covers 5%–95% of the scale width and 8%–80% of its height. With a 1000 × 500
        // scale the rect is left 50, top 40, right 950, bottom 400.
        chartRect = new RectF(
                ScaleProxyVirtical.getScaleX() * 0.05f,
                ScaleProxyVirtical.getScaleY() * 0.08f,
                ScaleProxyVirtical.getScaleX() * 0.95f,
                ScaleProxyVirtical.getScaleY() * 0.80f
        );
        GraphicHelper.setBounds(chartRect);

        mPaint.reset();
        mPaint.setStrokeWidth(1.0f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0x99797979);
        // Only the top and bottom borders are drawn; vertical edges come from the session lines
        // below.
        canvas.drawLine(chartRect.left, chartRect.top, chartRect.right, chartRect.top, mPaint);
        canvas.drawLine(chartRect.left, chartRect.bottom, chartRect.right, chartRect.bottom, mPaint);

        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffaa9f97);

        //适配中文文字大小
        float textHeight;
        // Grows the text size from 1 until the text height exceeds 12.5% of scaleY or the size
        // passes 100. The size that first overflows is the one kept. For scaleY 500 the limit is
        // 62.5 px.
        for (float textSize = 1; ; textSize++) {
            mPaint.setTextSize(textSize);
            textHeight = (float) Math.ceil(mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent);
            if (textSize > 100 || textHeight > ScaleProxyVirtical.getScaleY() * 0.125f) {
                break;
            }
        }

        // Market types 1, 2 and 3 choose the label set; any other type, or a null code, draws no
        // time labels.
        if (minuteData.stockData.mStockCode != null && minuteData.stockData.mStockCode.getMarketType() == 1) {
            // The baseline sits 1% of scaleY plus one text height below the chart bottom, minus
            // the descent, so the text bottom lands textHeight below that small gap.
            canvas.drawText("9:30", chartRect.left, (int) (chartRect.bottom + ScaleProxyVirtical.getScaleY() * 0.01f + textHeight - mPaint.getFontMetrics().descent), mPaint);
            String text = "11:30/13:00";
            canvas.drawText("11:30/13:00", (int) (chartRect.left + (chartRect.right - chartRect.left - mPaint.measureText(text)) / 2), (int) (chartRect.bottom + ScaleProxyVirtical.getScaleY() * 0.01f + textHeight - mPaint.getFontMetrics().descent), mPaint);
            canvas.drawText("15:00", chartRect.right - mPaint.measureText("15:00"), (int) (chartRect.bottom + ScaleProxyVirtical.getScaleY() * 0.01f + textHeight - mPaint.getFontMetrics().descent), mPaint);
        } else if (minuteData.stockData.mStockCode != null && minuteData.stockData.mStockCode.getMarketType() == 2) {
            canvas.drawText("9:30", chartRect.left, (int) (chartRect.bottom + ScaleProxyVirtical.getScaleY() * 0.01f + textHeight - mPaint.getFontMetrics().descent), mPaint);
            String text = "12:00/13:00";
            // The midday label is centred on 5/11 of the width. For a 900 px chart that is left +
            // 409.1 minus half the text width.
            canvas.drawText("12:00/13:00", (int) (chartRect.left + (chartRect.right - chartRect.left) * 5 / 11 - mPaint.measureText(text) / 2), (int) (chartRect.bottom + ScaleProxyVirtical.getScaleY() * 0.01f + textHeight - mPaint.getFontMetrics().descent), mPaint);
            canvas.drawText("16:00", chartRect.right - mPaint.measureText("16:00"), (int) (chartRect.bottom + ScaleProxyVirtical.getScaleY() * 0.01f + textHeight - mPaint.getFontMetrics().descent), mPaint);
        } else if (minuteData.stockData.mStockCode != null && minuteData.stockData.mStockCode.getMarketType() == 3) {
            canvas.drawText("9:30", chartRect.left, (int) (chartRect.bottom + ScaleProxyVirtical.getScaleY() * 0.01f + textHeight - mPaint.getFontMetrics().descent), mPaint);
            canvas.drawText("16:00", chartRect.right - mPaint.measureText("16:00"), (int) (chartRect.bottom + ScaleProxyVirtical.getScaleY() * 0.01f + textHeight - mPaint.getFontMetrics().descent), mPaint);
        }

        //time gride line
        mPaint.reset();
        mPaint.setStrokeWidth(1.0f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffead1c1);
        // Dash pattern of 2 px on and 2 px off.
        mPaint.setPathEffect(new DashPathEffect(new float[]{2, 2, 2, 2}, 1));
        // The dashed lines mirror the label positions: both edges, plus the midpoint for type 1 or
        // 5/11 of the width for type 2.
        if (minuteData.stockData.mStockCode != null && minuteData.stockData.mStockCode.getMarketType() == 1) {
            canvas.drawLine(chartRect.left, chartRect.top, chartRect.left, chartRect.bottom, mPaint);
            canvas.drawLine(chartRect.left + (chartRect.right - chartRect.left) / 2, chartRect.top, chartRect.left + (chartRect.right - chartRect.left) / 2, chartRect.bottom, mPaint);
            canvas.drawLine(chartRect.right, chartRect.top, chartRect.right, chartRect.bottom, mPaint);
        } else if (minuteData.stockData.mStockCode != null && minuteData.stockData.mStockCode.getMarketType() == 2) {
            canvas.drawLine(chartRect.left, chartRect.top, chartRect.left, chartRect.bottom, mPaint);
            canvas.drawLine(chartRect.left + (chartRect.right - chartRect.left) * 5 / 11, chartRect.top, chartRect.left + (chartRect.right - chartRect.left) * 5 / 11, chartRect.bottom, mPaint);
            canvas.drawLine(chartRect.right, chartRect.top, chartRect.right, chartRect.bottom, mPaint);
        } else if (minuteData.stockData.mStockCode != null && minuteData.stockData.mStockCode.getMarketType() == 3) {
            canvas.drawLine(chartRect.left, chartRect.top, chartRect.left, chartRect.bottom, mPaint);
            canvas.drawLine(chartRect.right, chartRect.top, chartRect.right, chartRect.bottom, mPaint);
        }

        //刻度区域
        float paddingTopBottom = ScaleProxyVirtical.getScaleY() * 0.025f;
        float mTopOverflowHeight = chartRect.top + paddingTopBottom;
        float mBottomOverflowHeight = chartRect.bottom - paddingTopBottom;
        float rightMax = minuteData.priceLabel.upper;
        float rightMin = minuteData.priceLabel.lower;
        float position = 0;

        // position is the fraction of the inner band from the top at which yOffset falls. Upper
        // 11, lower 9 and yOffset 10 give 0.5; a flat range puts the line at the top.
        if ((rightMax - rightMin) != 0) {
            position = (rightMax - minuteData.yOffset) / (rightMax - rightMin);
        } else {
            position = 0;
        }

        //price time line
        mPaint.reset();
        mPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.notification_stroke_width));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        mPaint.setColor(0xffff6600);
        canvas.drawLine(chartRect.left, mTopOverflowHeight + (mBottomOverflowHeight - mTopOverflowHeight) * position
                , chartRect.right, mTopOverflowHeight + (mBottomOverflowHeight - mTopOverflowHeight) * position, mPaint);

        // The number of points drawn is min(startIndex, pointCount).
        int count = minuteData.startIndex;
        if (count > minuteData.pointCount) {
            count = minuteData.pointCount;
        }
        // Pixels per price unit across the inner band; a flat range falls back to 1.
        float yAxisRatio = rightMax == rightMin ? 1 : (float) (mBottomOverflowHeight - mTopOverflowHeight) / (rightMax - rightMin);

        // startIndex also gives the slot count for the x spacing; with a single slot the spacing
        // is 0.
        float interval1 = minuteData.startIndex > 1 ? chartRect.width() / (minuteData.startIndex - 1) : 0;//横坐标（时间）
        float x = 0;
        float y = 0;

        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xff259bff);
        mPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.notification_stroke_width));
        rightMax = minuteData.priceLabel.upper;

        // index of the last point drawn (stays 0 when there are no points)
        int lastDrawnIndex = 0;

        // The path outlines the filled area under the price line, starting from the inner bottom
        // edge at the left.
        Path path = new Path();
        //hover
        for (int i = 0; i < count; i++) {
            lastDrawnIndex = i;
            x = chartRect.left + i * interval1;
            // Clamping to the inner band happens only inside the i > 0 branch, so the first point
            // enters the path at its raw y.
            y = mTopOverflowHeight + (rightMax - minuteData.points[i].price) * yAxisRatio;//刻度

            if (i > 0) {
                float lastY = mTopOverflowHeight + (rightMax - minuteData.points[i - 1].price) * yAxisRatio;

                if (lastY > mBottomOverflowHeight) {
                    lastY = mBottomOverflowHeight;
                }
                if (lastY < mTopOverflowHeight) {
                    lastY = mTopOverflowHeight;
                }
                if (y > mBottomOverflowHeight) {
                    y = mBottomOverflowHeight;
                }
                if (y < mTopOverflowHeight) {
                    y = mTopOverflowHeight;
                }
                // Draws the segment from the previous x to this one, with both ends clamped to the
                // inner band.
                canvas.drawLine(x - interval1, lastY, x, y, mPaint);
            }

            if (i == 0) {
                path.moveTo(chartRect.left, mBottomOverflowHeight);
                // The fill outline follows the price line one pixel lower.
                path.lineTo(x, y + 1);
            } else {
                path.lineTo(x, y + 1);
            }
            // Stops after drawing a point when both stop values are not -1 and the point's hour is
            // past major_type. It also stops, regardless of -1, when the hour equals major_type
            // and the minute is at least minor_type.
            if (major_type != -1 && minor_type != -1 && major_type < minuteData.points[i].hour
                    || major_type == minuteData.points[i].hour && minor_type <= minuteData.points[i].minute) {
                break;
            }
        }
        // lastDrawnIndex > 0 needs at least two points, so a single point produces no fill. The
        // path is closed down to the chart bottom and back to the left edge.
        if (lastDrawnIndex > 0) {
            path.lineTo(x, chartRect.bottom);
            path.lineTo(chartRect.left, chartRect.bottom);
            mPaint.reset();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x55a3e8ff);
            canvas.drawPath(path, mPaint);
        }

        // The y of yOffset, used for the dot when there are no points.
        float avgY = mTopOverflowHeight + (rightMax - minuteData.yOffset) * yAxisRatio;
        float fillX = chartRect.left;
        float fillY;
        // The dot falls on the last drawn point only when the loop ran at least once.
        if (count > 0) {
            fillX = chartRect.left + lastDrawnIndex * interval1;
            // Clamped to the inner band, so the dot stays on the line even when the price falls
            // outside it.
            fillY = mTopOverflowHeight + (rightMax - minuteData.points[lastDrawnIndex].price) * yAxisRatio;
            if (fillY > mBottomOverflowHeight) {
                fillY = mBottomOverflowHeight;
            }
            if (fillY < mTopOverflowHeight) {
                fillY = mTopOverflowHeight;
            }
        } else {
            fillY = avgY;
        }
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x55a3e8ff);
        // A translucent halo at twice the dot radius is drawn first, then the solid dot on top.
        canvas.drawCircle(fillX, fillY, context.getResources().getDimension(R.dimen.notification_dot_radius) * 2, mPaint);

        //draw hover dot
        mPaint.setColor(0xff259bff);
        canvas.drawCircle(fillX, fillY, context.getResources().getDimension(R.dimen.notification_dot_radius), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
    }


    // 画分时线
    public static void drawMinute(Canvas canvas, Paint mPaint, int xOffset, boolean isMulti, GMinuteData data, GMinuteBreathPoint breathPoint) {

        GMinuteData minuteData = AMinuteGraphics.minuteData;
        if (minuteData == null)
            return;
        if (minuteData.points == null || minuteData.points.length == 0)
            return;
        if (minuteData.lastIndex == 5)
            return;
        if (AMinuteGraphics.wuDang == null)
            return;

        // Layout slot (1,1) is the price panel; (1,6) is the date strip and (1,7) the volume
        // panel.
        chartRect = ScaleProxyVirtical.getCurrentRect(1, 1); //合图，分时，价格

        //遮罩
        GraphicHelper.setBounds(chartRect);
        GraphicHelper.drawFrame(canvas, mPaint, chartRect);

        //均线
        GraphicHelper.drawVerticalLines(canvas, mPaint, chartRect, minuteData.averages);

        //刻度线(百分比，涨跌额)
        GraphicHelper.drawHorizontalLinesWithFlag(canvas, mPaint, minuteData.priceLabel.ticks,
                minuteData.priceLabel.upper, minuteData.priceLabel.lower,
                data.stockData == null || !data.stockData.isHSMarket());
        // Only the last entry of lineColors is drawn here, passed with the total count.
        int lastIndex = minuteData.lineColors.length - 1;
        GraphicHelper.drawMinuteChart(canvas, mPaint, chartRect, minuteData, lastIndex, minuteData.lineColors.length, breathPoint);//分时线

        // drawPriceLabels reads the static minuteData, not the data argument.
        drawPriceLabels(canvas, mPaint, chartRect);

        GraphicHelper.drawMinuteDateLabels(canvas, mPaint, data, ScaleProxyVirtical.getCurrentRect(1, 6));

        //成交量
        RectF volumeRectTemp = ScaleProxyVirtical.getCurrentRect(1, 7);
        GraphicHelper.drawFrame(canvas, mPaint, volumeRectTemp);//给成交量加一个矩形区域
        GraphicHelper.drawVerticalLines(canvas, mPaint, volumeRectTemp, minuteData.averages);//成交量的均量
        GraphicHelper.drawMinuteVolumeBars(canvas, mPaint, volumeRectTemp, minuteData, xOffset);//成交量

        // Rectangles are truncated to ints and kept for other code that reads these statics.
        fullRect.left = (int) (chartRect.left);
        fullRect.top = (int) (chartRect.top);
        fullRect.right = (int) (volumeRectTemp.right);
        fullRect.bottom = (int) (volumeRectTemp.bottom);

        selectedIndex = minuteData.scaleType;

        priceRect.left = (int) (chartRect.left);
        priceRect.top = (int) (chartRect.top);
        priceRect.right = (int) (chartRect.right);
        priceRect.bottom = (int) (chartRect.bottom);

        volumeRect.left = (int) (volumeRectTemp.left);
        volumeRect.top = (int) (volumeRectTemp.top);
        volumeRect.right = (int) (volumeRectTemp.right);
        volumeRect.bottom = (int) (volumeRectTemp.bottom);

        maxValue = minuteData.priceLabel.upper;
        minValue = minuteData.priceLabel.lower;
        // percentValues must be non-empty, or get(0) throws.
        int mUpIndexOfPercent = minuteData.percentLabel.percentValues.size();
        topPercent = minuteData.percentLabel.percentValues.get(0) * 100;
        bottomPercent = minuteData.percentLabel.percentValues.get(mUpIndexOfPercent - 1) * 100;

        //重置基准值
        referenceValue = minuteData.xOffset;
        scrollOffset = 0;

    }

    /**
     * Labels every tick, with the price on the left and the percent on the right, using the same
     * 1/40 padding band as the panel. percentValues needs at least as many entries as ticks. For a
     * 400 px panel the band runs from top + 10 to bottom - 10.
     */
    private static void drawPriceLabels(Canvas canvas, Paint paint, RectF rectF) {
        float rectLeft = rectF.left;
        float rectRight = rectF.right;
        float rectTop = rectF.top;
        float rectBottom = rectF.bottom;
        //刻度区域
        float paddingTopBottom = ((rectBottom - rectTop) / 40);
        float mTopOverflowHeight = rectTop + paddingTopBottom;
        float mBottomOverflowHeight = rectBottom - paddingTopBottom;

        paint.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_price_percent_textsize));

        RectF mPercentRectText = new RectF();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        float maxToMin = minuteData.priceLabel.upper - minuteData.priceLabel.lower;
        for (int i = 0; i < minuteData.priceLabel.ticks.size(); ++i) {
            float percent = 0;
            if (maxToMin != 0)
                percent = (minuteData.priceLabel.upper - minuteData.priceLabel.ticks.get(i)) / maxToMin;
            float y = mTopOverflowHeight + (mBottomOverflowHeight - mTopOverflowHeight) * percent;
            String priceString = GraphicHelper.formatValue(minuteData.scaleType,
                    minuteData.priceLabel.ticks.get(i));
            //保留的关于百分比的边线
            String mPercentString = GraphicHelper.formatPercent(2, minuteData.percentLabel.percentValues.get(i) * 100);

            // The first and last labels are centred on their line; the others sit just above it.
            if (i == 0 || i == minuteData.priceLabel.ticks.size() - 1)
                mPercentRectText.set(rectLeft + 4, y - fontHeight / 2, rectRight - 4, y + fontHeight / 2);
            else
                mPercentRectText.set(rectLeft + 4, y - fontHeight - 1, rectRight - 4, y - 1);

            GraphicHelper.drawLeftText(canvas, paint, mPercentRectText, priceString);
            GraphicHelper.drawRightText(canvas, paint, mPercentRectText, mPercentString);
        }

    }
}
