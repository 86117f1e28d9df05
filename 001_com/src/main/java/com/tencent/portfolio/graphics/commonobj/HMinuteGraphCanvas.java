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

/**
 * Minute chart for the horizontal layout. It draws the grid, the lines, the price and percent
 * labels, the time axis, the indicator panel, the date and the touch info.
 */
public class HMinuteGraphCanvas
{
    protected Paint paint = new Paint(1);
    private float textSize = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize);

    private HGraphTouchHelper touchHelper = new HGraphTouchHelper(0);
    private RectF gridRect;
    private float pointWidth;

    /**
     * Label y uses the same 1/40 inset as the lines. When the price range is zero, every label
     * sits on the top inset line. percentLabel.percentValues must have at least as many entries as
     * tickValues.
     */
    private static void drawPriceLabels(Canvas paramCanvas, Paint paramPaint, GMinuteData paramGMinuteData, RectF paramRectF) {
        float f7 = paramRectF.left;
        float f5 = paramRectF.right;
        float f6 = paramRectF.top;
        float f4 = paramRectF.bottom;
        float f2 = (f4 - f6) / 40.0F;
        float f3 = f6 + f2;
        f2 = f4 - f2;

        paramPaint.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_price_percent_textsize));

        RectF localRectF = new RectF();
        Paint.FontMetrics localFontMetrics = paramPaint.getFontMetrics();
        float f1 = localFontMetrics.descent - localFontMetrics.ascent;
        f6 = paramGMinuteData.priceLabel.upper - paramGMinuteData.priceLabel.lower;
        for (int i = 0; i < paramGMinuteData.priceLabel.ticks.size(); i++) {
            f4 = 0.0F;
            if (f6 != 0.0F) {
                f4 = (paramGMinuteData.priceLabel.upper - paramGMinuteData.priceLabel.ticks.get(i).floatValue()) / f6;
            }
            float f8 = f4 * (f2 - f3) + f3;
            String priceText = GraphicHelper.formatValue(paramGMinuteData.scaleType, paramGMinuteData.priceLabel.ticks.get(i).floatValue());
            String percentText = GraphicHelper.formatPercent(2, paramGMinuteData.percentLabel.percentValues.get(i).floatValue() * 100.0F);
            // First and last labels are centred on their line, the rest sit just above it
            if ((i == 0) || (i == paramGMinuteData.priceLabel.ticks.size() - 1)) {
                float f9 = f1 / 2.0F;
                localRectF.set(f7 + 4.0F, f8 - f9, f5 - 4.0F, f8 + f9);
            } else {
                localRectF.set(f7 + 4.0F, f8 - f1 - 1.0F, f5 - 4.0F, f8 - 1.0F);
            }
            GraphicHelper.drawLeftText(paramCanvas, paramPaint, localRectF, priceText);
            GraphicHelper.drawRightText(paramCanvas, paramPaint, localRectF, percentText);
        }
    }

    public float getPointWidth() {
        return this.pointWidth;
    }

    public RectF getGridRect() {
        return this.gridRect;
    }

    public void draw(Canvas paramCanvas, GMinuteData paramGMinuteData, float paramFloat, GMinuteBreathPoint paramGMinuteBreathPoint) {
        if (paramGMinuteData == null) {
            return;
        }

        // A lastIndex of 5 is treated as nothing to draw.
        if ((paramGMinuteData.points == null) || (paramGMinuteData.points.length == 0) || (paramGMinuteData.lastIndex == 5) || (paramGMinuteData.stockData == null) || (paramGMinuteData.stockData.mStockCode == null)) {
            return;
        }
        this.gridRect = ScaleProxy.getRectForMode(4);
        float f7 = this.gridRect.left;
        float f6 = this.gridRect.top;
        float f5 = this.gridRect.right;
        float f4 = this.gridRect.bottom;
        float f1 = (f4 - f6) / 40.0F;
        float f2 = f6 + f1;
        float f3 = paramGMinuteData.priceLabel.upper;
        f6 = paramGMinuteData.priceLabel.upper - paramGMinuteData.priceLabel.lower;
        // f4 ends up as the plot height after both insets, and f2 as the top of the plot.
        f4 = f4 - f1 - f2;
        // Points are spaced over startIndex - 1 gaps, so startIndex must be above 1; a value of 1
        // divides by zero.
        this.pointWidth = (this.gridRect.width() / (paramGMinuteData.startIndex - 1));

        this.paint.setStrokeWidth(2.0F);

        GraphicHelper.setBounds(this.gridRect);

        GraphicHelper.drawFrame(paramCanvas, this.paint, this.gridRect);

        GraphicHelper.drawVerticalLines(paramCanvas, this.paint, this.gridRect, paramGMinuteData.averages);

        GraphicHelper.drawHorizontalLinesWithFlag(paramCanvas, this.paint, paramGMinuteData.priceLabel.ticks, Float.valueOf(paramGMinuteData.priceLabel.upper), Float.valueOf(paramGMinuteData.priceLabel.lower), (paramGMinuteData.stockData == null) || (!paramGMinuteData.stockData.isHSMarket()));

        int i = 0;
        while (i < paramGMinuteData.lineColors.length) {
            GraphicHelper.drawMinuteChart(paramCanvas, this.paint, this.gridRect, paramGMinuteData, i, paramGMinuteData.lineColors.length, paramGMinuteBreathPoint);
            i += 1;
        }

        drawPriceLabels(paramCanvas, this.paint, paramGMinuteData, this.gridRect);

        RectF localRectF = ScaleProxy.getRectForMode(6);
        if (localRectF != null) {
            GraphicHelper.drawMinuteDateLabels(paramCanvas, this.paint, paramGMinuteData, localRectF);
        }

        localRectF = ScaleProxy.getRectForMode(10);
        if (localRectF != null) {
            GraphicHelper.drawFrame(paramCanvas, this.paint, localRectF);

            GraphicHelper.drawVerticalLines(paramCanvas, this.paint, localRectF, paramGMinuteData.averages);

            GraphicHelper.drawMinuteVolumeBars(paramCanvas, this.paint, localRectF, paramGMinuteData, BaseUtilsRunningStatus.getInstance().getShowMode());
        }

        localRectF = ScaleProxy.getRectForMode(13);
        if (localRectF != null) {
            GraphicHelper.drawFrame(paramCanvas, this.paint, localRectF);

            CommonHelper.drawTextLeft(paramCanvas, this.paint, this.textSize, -1.0F, paramGMinuteData.dateText + paramGMinuteData.timeText, localRectF, -7761512);
        }

        float f8;
        float f9;
        String localString;
        if ((paramGMinuteData.selectedIndex >= 0) && (this.touchHelper != null)) {
            f8 = f7 + this.pointWidth * paramGMinuteData.selectedIndex;
            // Selected y is scaled by the price range f6; a zero range places it on the top inset line.
            // selectedIndex must be within points.
            f9 = f2 + (f6 != 0.0F ? (f3 - paramGMinuteData.points[paramGMinuteData.selectedIndex].price) / f6 : 0.0F) * f4;
            int j = paramGMinuteData.selectedIndex;

            // scaleType 2 to 5 picks the number of decimal places. Any other value shows "0".
            // Locale.US keeps a dot as the decimal separator.
            if (paramGMinuteData.scaleType == 2) {
                localString = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(paramGMinuteData.points[j].price)});
            } else if (paramGMinuteData.scaleType == 3) {
                localString = String.format(Locale.US, "%.3f", new Object[]{Float.valueOf(paramGMinuteData.points[j].price)});
            } else if (paramGMinuteData.scaleType == 4) {
                localString = String.format(Locale.US, "%.4f", new Object[]{Float.valueOf(paramGMinuteData.points[j].price)});
            } else if (paramGMinuteData.scaleType == 5) {
                localString = String.format(Locale.US, "%.5f", new Object[]{Float.valueOf(paramGMinuteData.points[j].price)});
            } else
                localString = "0";
            String str = CommonHelper.formatDecimal(paramGMinuteData.points[j].changePercent, 2) + "%";

            this.touchHelper.draw(paramCanvas, f8, f9, f7, f2 - f1, paramFloat, f5, localString, str);
        }
    }
}
