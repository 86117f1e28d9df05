/*
 * Draws a horizontal minute chart into the rect of ScaleProxy mode 4: frame and grid, one line per
 * entry of lineColors, price and percent labels, then date labels, a volume panel and a date/time
 * strip when their rects exist. When a point is selected, HGraphTouchHelper draws the crosshair
 * using the same inset and price scale as the lines. gridRect and pointWidth are set only by a
 * draw that passes the input checks, so the getters return the last successfully drawn layout, and
 * null and 0 before that.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;

import java.util.Locale;

public class HMinuteGraphCanvas
{
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; this single paint is shared by every part of the chart, so
     * each step sets the size and colour it needs.
     */
    protected Paint paint = new Paint(1);
    /**
     * Text size for the date/time strip of mode 13.
     */
    private float textSize = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize);

    private HGraphTouchHelper touchHelper = new HGraphTouchHelper(0);
    private RectF gridRect;
    /**
     * Horizontal distance between neighbouring minute points, recomputed on each draw.
     */
    private float pointWidth;

    /**
     * Label y uses the same 1/40 inset as the lines. When the price range is zero, every label
     * sits on the top inset line. percentLabel.percentValues must have at least as many entries as
     * tickValues.
     */
    private static void drawPriceLabels(Canvas canvas, Paint paint, GMinuteData minuteData, RectF rect) {
        float left = rect.left;
        float right = rect.right;
        float f6 = rect.top;
        float f4 = rect.bottom;
        float f2 = (f4 - f6) / 40.0F;
        float topLineY = f6 + f2;
        f2 = f4 - f2;

        paint.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_price_percent_textsize));

        RectF labelRect = new RectF();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        f6 = minuteData.priceLabel.upper - minuteData.priceLabel.lower;
        for (int i = 0; i < minuteData.priceLabel.ticks.size(); i++) {
            f4 = 0.0F;
            if (f6 != 0.0F) {
                f4 = (minuteData.priceLabel.upper - minuteData.priceLabel.ticks.get(i).floatValue()) / f6;
            }
            // Example: rect 0 to 400 gives lines from 10 to 390; upper 110, lower 100 and tick 105
            // give a ratio of 0.5 and y = 0.5 × 380 + 10 = 200.
            float lineY = f4 * (f2 - topLineY) + topLineY;
            String priceText = GraphicHelper.formatValue(minuteData.scaleType, minuteData.priceLabel.ticks.get(i).floatValue());
            // The percent value is stored as a fraction and scaled by 100 before formatting with
            // two decimals, so 0.0123 becomes 1.23.
            String percentText = GraphicHelper.formatPercent(2, minuteData.percentLabel.percentValues.get(i).floatValue() * 100.0F);
            // First and last labels are centred on their line, the rest sit just above it
            if ((i == 0) || (i == minuteData.priceLabel.ticks.size() - 1)) {
                float halfTextHeight = textHeight / 2.0F;
                labelRect.set(left + 4.0F, lineY - halfTextHeight, right - 4.0F, lineY + halfTextHeight);
            } else {
                // Middle labels end 1 px above their line, so the text does not overlap the grid
                // line.
                labelRect.set(left + 4.0F, lineY - textHeight - 1.0F, right - 4.0F, lineY - 1.0F);
            }
            GraphicHelper.drawLeftText(canvas, paint, labelRect, priceText);
            GraphicHelper.drawRightText(canvas, paint, labelRect, percentText);
        }
    }

    public float getPointWidth() {
        return this.pointWidth;
    }

    public RectF getGridRect() {
        return this.gridRect;
    }

    public void draw(Canvas canvas, GMinuteData minuteData, float bottom, GMinuteBreathPoint breathPoint) {
        if (minuteData == null) {
            return;
        }

        // Nothing is drawn, and the previous gridRect and pointWidth stay in place, when there are
        // no points, no stock code, or lastIndex is 5.
        if ((minuteData.points == null) || (minuteData.points.length == 0) || (minuteData.lastIndex == 5) || (minuteData.stockData == null) || (minuteData.stockData.mStockCode == null)) {
            return;
        }
        this.gridRect = ScaleProxy.getRectForMode(4);
        float left = this.gridRect.left;
        float f6 = this.gridRect.top;
        float right = this.gridRect.right;
        float f4 = this.gridRect.bottom;
        float inset = (f4 - f6) / 40.0F;
        float plotTop = f6 + inset;
        float upperPrice = minuteData.priceLabel.upper;
        f6 = minuteData.priceLabel.upper - minuteData.priceLabel.lower;
        // f4 ends up as the plot height after both insets, and plotTop as the top of the plot.
        f4 = f4 - inset - plotTop;
        // Points are spread from the left to the right edge. Example: width 720 and startIndex 241
        // give 720 / 240 = 3 px per point.
        this.pointWidth = (this.gridRect.width() / (minuteData.startIndex - 1));

        this.paint.setStrokeWidth(2.0F);

        GraphicHelper.setBounds(this.gridRect);

        GraphicHelper.drawFrame(canvas, this.paint, this.gridRect);

        GraphicHelper.drawVerticalLines(canvas, this.paint, this.gridRect, minuteData.averages);

        // The last flag is true for any stock outside the HS market.
        GraphicHelper.drawHorizontalLinesWithFlag(canvas, this.paint, minuteData.priceLabel.ticks, Float.valueOf(minuteData.priceLabel.upper), Float.valueOf(minuteData.priceLabel.lower), (minuteData.stockData == null) || (!minuteData.stockData.isHSMarket()));

        int i = 0;
        // Each line is drawn with its index and the total line count.
        while (i < minuteData.lineColors.length) {
            GraphicHelper.drawMinuteChart(canvas, this.paint, this.gridRect, minuteData, i, minuteData.lineColors.length, breathPoint);
            i += 1;
        }

        drawPriceLabels(canvas, this.paint, minuteData, this.gridRect);

        // Each side panel is optional; a null rect from ScaleProxy skips it.
        RectF areaRect = ScaleProxy.getRectForMode(6);
        if (areaRect != null) {
            GraphicHelper.drawMinuteDateLabels(canvas, this.paint, minuteData, areaRect);
        }

        areaRect = ScaleProxy.getRectForMode(10);
        if (areaRect != null) {
            GraphicHelper.drawFrame(canvas, this.paint, areaRect);

            GraphicHelper.drawVerticalLines(canvas, this.paint, areaRect, minuteData.averages);

            GraphicHelper.drawMinuteVolumeBars(canvas, this.paint, areaRect, minuteData, BaseUtilsRunningStatus.getInstance().getShowMode());
        }

        areaRect = ScaleProxy.getRectForMode(13);
        if (areaRect != null) {
            GraphicHelper.drawFrame(canvas, this.paint, areaRect);

            CommonHelper.drawTextLeft(canvas, this.paint, this.textSize, -1.0F, minuteData.dateText + minuteData.timeText, areaRect, -7761512);
        }

        float touchX;
        float touchY;
        String priceText;
        if ((minuteData.selectedIndex >= 0) && (this.touchHelper != null)) {
            // Example: left 20, pointWidth 3 and selectedIndex 100 give x = 320. For y, plotTop
            // 10, height 380, upper 110, price 104 and range 10 give 10 + 0.6 × 380 = 238.
            touchX = left + this.pointWidth * minuteData.selectedIndex;
            // Selected y is scaled by the price range f6; a zero range places it on the top inset line.
            // selectedIndex must be within points.
            touchY = plotTop + (f6 != 0.0F ? (upperPrice - minuteData.points[minuteData.selectedIndex].price) / f6 : 0.0F) * f4;
            int selected = minuteData.selectedIndex;

            // scaleType 2 to 5 sets the number of decimals in the price; any other value shows
            // "0".
            if (minuteData.scaleType == 2) {
                priceText = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(minuteData.points[selected].price)});
            } else if (minuteData.scaleType == 3) {
                priceText = String.format(Locale.US, "%.3f", new Object[]{Float.valueOf(minuteData.points[selected].price)});
            } else if (minuteData.scaleType == 4) {
                priceText = String.format(Locale.US, "%.4f", new Object[]{Float.valueOf(minuteData.points[selected].price)});
            } else if (minuteData.scaleType == 5) {
                priceText = String.format(Locale.US, "%.5f", new Object[]{Float.valueOf(minuteData.points[selected].price)});
            } else
                priceText = "0";
            String percentText = CommonHelper.formatDecimal(minuteData.points[selected].changePercent, 2) + "%";

            // plotTop − inset is the top of gridRect, so the overlay covers the whole grid; bottom
            // is taken as passed in by the caller.
            this.touchHelper.draw(canvas, touchX, touchY, left, plotTop - inset, bottom, right, priceText, percentText);
        }
    }
}
