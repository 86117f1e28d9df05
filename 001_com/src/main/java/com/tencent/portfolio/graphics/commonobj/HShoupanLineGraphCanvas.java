/*
 * Draws a horizontal line chart of closing prices with its indicator panel, date axis and two
 * title strips, using the ScaleProxy rects for modes 12, 10, 6 and 13 together with the rect held
 * here. Frames and grid go down first, then the price line, labels and indicator, then the
 * legends. The shared HKLineGraphCanvasTouchHelper draws last, so its crosshair lies over
 * everything else. The rect can be replaced between draws through setRect.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.graphics.vertical.common.HorizontalDateLabelsPanel;
import com.tencent.portfolio.graphics.vertical.common.KLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.YearLineGraphics;

public class HShoupanLineGraphCanvas {
    private final Paint paint = new Paint(1);
    /**
     * Created once per canvas; it draws the crosshair and the values of the touched item over the
     * title strips.
     */
    private final HKLineGraphCanvasTouchHelper touchHelper;
    /**
     * Main price area; it must be non-null before draw is called.
     */
    private RectF rect;

    public HShoupanLineGraphCanvas(RectF rect) {
        this.rect = rect;
        this.touchHelper = new HKLineGraphCanvasTouchHelper();
    }

    public RectF getRect() {
        return this.rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void draw(Canvas canvas, GKlinesData klinesData) {
        // klines itself is not checked here, so it must be non-null whenever stockData has a code.
        if ((klinesData == null) || (klinesData.stockData == null) || (klinesData.stockData.mStockCode == null)) {
            return;
        }
        RectF titleRect = ScaleProxy.getRectForMode(12);

        GraphicHelper.drawFrame(canvas, this.paint, titleRect);

        GraphicHelper.setBounds(this.rect);

        GraphicHelper.drawFrame(canvas, this.paint, this.rect);

        RectF subGraphRect = ScaleProxy.getRectForMode(10);

        GraphicHelper.drawFrame(canvas, this.paint, subGraphRect);

        RectF timeAxisRect = ScaleProxy.getRectForMode(6);

        // Date labels are spread across the visible window from wndDataLeftPos, using the list's
        // current and end indexes.
        HorizontalDateLabelsPanel.drawSpacedLabels(canvas, this.paint, timeAxisRect, klinesData.wndDataLeftPos, klinesData.klines.currentIndex(), klinesData.klines.endIndex(), klinesData.wndShowCount, klinesData.horizontalLabels, 2, PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize), -7761512);

        YearLineGraphics.drawVerticalGridLines(canvas, this.paint, this.rect, subGraphRect, klinesData);

        // A margin of 6% of the rect height is passed to the price line.
        YearLineGraphics.drawPriceLine(canvas, this.paint, this.rect.height() * 0.06F, this.rect, klinesData, false);

        YearLineGraphics.drawPriceLabels(canvas, this.paint, klinesData, this.rect);

        YearLineGraphics.drawIndicator(canvas, this.paint, 1, subGraphRect, klinesData, false);

        RectF subTitleRect = ScaleProxy.getRectForMode(13);

        GraphicHelper.drawFrame(canvas, this.paint, subTitleRect);

        IndicatorGraphUtils.drawLastIndicatorLabel(canvas, this.paint, klinesData, subTitleRect, 1, false);

        // Same choice of 274 as in the touch helper, so the idle title strip shows the same kind
        // of legend that the touched item replaces.
        if (klinesData.horizontalAxisLength == 274) {
            KLineGraphics.drawMaLegendRow(canvas, this.paint, titleRect, klinesData, klinesData.stockData, false);
        }
        else {
            IndicatorGraphUtils.drawDefaultLabel(canvas, this.paint, klinesData, titleRect, false);
        }

        // showRightTag false gives only the left price tag. pointSpacing true spreads items over
        // fullShowCount − 1 gaps with no 0.375 offset, so the crosshair lands on the points of the
        // line.
        this.touchHelper.drawKLine(canvas, this.paint, klinesData, this.rect, titleRect, subTitleRect, false, true);
    }
}
