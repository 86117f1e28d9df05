/*
 * Draws the five-day intraday chart: a price panel with frame, vertical lines, horizontal tick
 * lines, one minute line per entry in lineColors and price/percent labels, then a date label strip
 * and a volume panel. Along the way it writes derived range values back into the GMinuteData it
 * was given. After drawing, it copies the panel rectangles, scale type, price range and percent
 * range into public static fields for other code to read. Those statics are shared by every caller
 * and are left unchanged when draw returns early.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;

/**
 * Description: 分时5日图
 */
public class AMinute5DaysGraphics {

    /**
     * Spans from the price panel's top-left to the volume panel's bottom-right; rewritten only
     * when draw runs to its end.
     */
    public static Rect fullRect = new Rect();
    public static int selectedIndex = 0;
    public static float maxValue, minValue;
    public static float topPercent, bottomPercent;
    public static float referenceValue, scrollOffset;
    public static Rect priceRect = new Rect();
    public static Rect volumeRect = new Rect();

    /**
     * Apart from the checks at the top, priceLabel, percentLabel and lineColors are read without
     * null checks, so they must be set whenever points is non-empty.
     */
    public static void draw(Canvas canvas, Paint paint, GMinuteData minuteData,
                            int xOffset, boolean isMulti, GMinuteBreathPoint breathPoint, boolean keyLabelOnly) {
        if (minuteData == null)
            return;
        if (minuteData.points == null || minuteData.points.length == 0)
            return;
        // A lastIndex of 5 skips all drawing and leaves the static fields from the previous call
        // in place.
        if (minuteData.lastIndex == 5)
            return;
        RectF priceRectTemp = ScaleProxyVirtical.getCurrentRect(2, 1); //合图，多日，价格

        //遮罩
        GraphicHelper.setBounds(priceRectTemp);
        GraphicHelper.drawFrame(canvas, paint, priceRectTemp);

        //刻度区域
        float paddingTopBottom = ((priceRectTemp.bottom - priceRectTemp.top) / 40);
        float mTopOverflowHeight = priceRectTemp.top + paddingTopBottom;
        float mBottomOverflowHeight = priceRectTemp.bottom - paddingTopBottom;

        //均线
        GraphicHelper.drawVerticalLines(canvas, paint, priceRectTemp, minuteData.averages);

        //刻度线
        GraphicHelper.drawHorizontalLinesWithFlag(canvas, paint, minuteData.priceLabel.ticks,
                minuteData.priceLabel.upper, minuteData.priceLabel.lower,
                minuteData.stockData == null || !minuteData.stockData.isHSMarket());

        // One call per entry in lineColors, each given its index and the total count; lines drawn
        // later paint over earlier ones.
        for (int i = 0; i < minuteData.lineColors.length; i++) {
            int lineIndex = i;
            GraphicHelper.drawMinuteChart(canvas, paint, priceRectTemp, minuteData, lineIndex, minuteData.lineColors.length, breathPoint);
        }

        //计算刻度值范围
        float length = (minuteData.priceLabel.upper - minuteData.priceLabel.lower)
                / ((float) (mBottomOverflowHeight - mTopOverflowHeight) / paddingTopBottom);
        minuteData.height = minuteData.priceLabel.upper + length;
        minuteData.paddingTop = minuteData.priceLabel.lower - length;

        //计算百分比轴的刻度范围
        int mPercentCount = minuteData.percentLabel.percentValues.size();
        // With yOffset effectively zero and exactly three percent values whose middle one is 0,
        // the extended percent range is set to 0 at both ends.
        if (Math.abs(minuteData.yOffset) < .00001 && minuteData.percentLabel.percentValues.size() == 3 && minuteData.percentLabel.percentValues.get(1) == 0.0f) {
            minuteData.paddingBottom = 0;
            minuteData.paddingLeft = 0;
        } else {
            // Converts the price extension into percent units by dividing by yOffset. Example:
            // length 0.0526 and yOffset 10 add about 0.00526 to the first percent value and
            // subtract it from the last.
            minuteData.paddingBottom = minuteData.percentLabel.percentValues.get(0) + length / minuteData.yOffset;
            minuteData.paddingLeft = minuteData.percentLabel.percentValues.get(mPercentCount - 1) - length / minuteData.yOffset;
        }
        // Labels are drawn after the grid and lines, so the text sits on top of them.
        drawPriceLabels(canvas, paint, minuteData, priceRectTemp, keyLabelOnly);

        // Layout slot 6 is the date label strip below the price panel; slot 7 is the volume panel.
        RectF minuteData5DayRect = ScaleProxyVirtical.getCurrentRect(2, 6);
        GraphicHelper.drawMinuteDateLabels(canvas, paint, minuteData, minuteData5DayRect);

        //成交量
        RectF volumeRectTemp = ScaleProxyVirtical.getCurrentRect(2, 7);
        GraphicHelper.drawFrame(canvas, paint, volumeRectTemp);//给成交量加一个矩形区域

        //均线
        GraphicHelper.drawVerticalLines(canvas, paint, volumeRectTemp, minuteData.averages);
        // Bars are drawn after the frame and vertical lines, so they cover them.
        GraphicHelper.drawMinuteVolumeBars(canvas, paint, volumeRectTemp, minuteData, xOffset);

        // The int casts truncate the float edges toward zero.
        fullRect.left = (int) (priceRectTemp.left);
        fullRect.top = (int) (priceRectTemp.top);
        fullRect.right = (int) (volumeRectTemp.right);
        fullRect.bottom = (int) (volumeRectTemp.bottom);

        priceRect.left = (int) (priceRectTemp.left);
        priceRect.top = (int) (priceRectTemp.top);
        priceRect.right = (int) (priceRectTemp.right);
        priceRect.bottom = (int) (priceRectTemp.bottom);

        volumeRect.left = (int) (volumeRectTemp.left);
        volumeRect.top = (int) (volumeRectTemp.top);
        volumeRect.right = (int) (volumeRectTemp.right);
        volumeRect.bottom = (int) (volumeRectTemp.bottom);

        // Scale and percent range kept for other readers, together with the rects above. percentValues
        // must be non-empty or get(0) throws.
        selectedIndex = minuteData.scaleType;
        AMinute5DaysGraphics.maxValue = minuteData.priceLabel.upper;
        AMinute5DaysGraphics.minValue = minuteData.priceLabel.lower;
        int mUpIndexOfPercent = minuteData.percentLabel.percentValues.size();
        AMinute5DaysGraphics.topPercent = minuteData.percentLabel.percentValues.get(0) * 100;
        AMinute5DaysGraphics.bottomPercent = minuteData.percentLabel.percentValues.get(mUpIndexOfPercent - 1) * 100;

        //重置基准值
        referenceValue = minuteData.xOffset;
        scrollOffset = 0;
    }

    /**
     * Draws one price label on the left and one percent label on the right for each tick, at the
     * tick's height between upper and lower. percentValues is indexed by tick index, so it needs
     * at least as many entries as there are ticks.
     */
    private static void drawPriceLabels(Canvas canvas, Paint paint, GMinuteData minuteData,
                                        RectF rectF, boolean keyLabelOnly) {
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
        int maxCount = minuteData.priceLabel.ticks.size();
        for (int i = 0; i < maxCount; ++i) {
            float percent = 0;
            // When upper equals lower, percent stays 0 and every label is placed at the inner top
            // edge.
            if (maxToMin != 0)
                percent = (minuteData.priceLabel.upper - minuteData.priceLabel.ticks.get(i)) / maxToMin;
            // Example: upper 11, lower 9 and tick 10 give percent 0.5, so the label lands halfway
            // down the inner band.
            float y = mTopOverflowHeight + (mBottomOverflowHeight - mTopOverflowHeight) * percent;
            String priceString = GraphicHelper.formatValue(minuteData.scaleType,
                    minuteData.priceLabel.ticks.get(i));
            //保留的关于百分比的边线
            String mPercentString = GraphicHelper.formatPercent(2, minuteData.percentLabel.percentValues.get(i) * 100);

            // The first and last labels are centred on their line; the others sit just above it,
            // with the text box ending 1 px above the line.
            if (i == 0 || i == maxCount - 1) {
                mPercentRectText.set(rectLeft + 4, y - fontHeight / 2, rectRight - 4, y + fontHeight / 2);
            } else {
                mPercentRectText.set(rectLeft + 4, y - fontHeight - 1, rectRight - 4, y - 1);
            }

            // Only the first, last and middle index (maxCount / 2) are labelled; with 5 ticks that
            // is indices 0, 2 and 4.
            if (keyLabelOnly) {
                if (i == 0 || i == maxCount - 1 || i == maxCount / 2) {
                    GraphicHelper.drawLeftText(canvas, paint, mPercentRectText, priceString);
                    GraphicHelper.drawRightText(canvas, paint, mPercentRectText, mPercentString);
                }
            } else {
                GraphicHelper.drawLeftText(canvas, paint, mPercentRectText, priceString);
                GraphicHelper.drawRightText(canvas, paint, mPercentRectText, mPercentString);
            }
        }
    }
}
