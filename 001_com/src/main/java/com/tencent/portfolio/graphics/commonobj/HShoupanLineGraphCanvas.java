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

/**
 * Horizontal closing-price line chart. It frames the panels, then draws the dates, grid, price
 * line, labels and indicator, and draws the touch overlay last so it sits on top.
 */
public class HShoupanLineGraphCanvas {
    private final Paint paint = new Paint(1);
    private final HKLineGraphCanvasTouchHelper touchHelper;
    private RectF rect;

    public HShoupanLineGraphCanvas(RectF paramRectF) {
        this.rect = paramRectF;
        this.touchHelper = new HKLineGraphCanvasTouchHelper();
    }

    public RectF getRect() {
        return this.rect;
    }

    public void setRect(RectF paramRectF) {
        this.rect = paramRectF;
    }

    public void draw(Canvas paramCanvas, GKlinesData paramGKlinesData) {
        if ((paramGKlinesData == null) || (paramGKlinesData.stockData == null) || (paramGKlinesData.stockData.mStockCode == null)) {
            return;
        }
        RectF localRectF1 = ScaleProxy.getRectForMode(12);

        GraphicHelper.drawFrame(paramCanvas, this.paint, localRectF1);

        // The grid rect is set up before the frames and lines that use it.
        GraphicHelper.setBounds(this.rect);

        GraphicHelper.drawFrame(paramCanvas, this.paint, this.rect);

        RectF localRectF2 = ScaleProxy.getRectForMode(10);

        GraphicHelper.drawFrame(paramCanvas, this.paint, localRectF2);

        RectF localRectF4 = ScaleProxy.getRectForMode(6);

        HorizontalDateLabelsPanel.drawSpacedLabels(paramCanvas, this.paint, localRectF4, paramGKlinesData.wndDataLeftPos, paramGKlinesData.klines.currentIndex(), paramGKlinesData.klines.endIndex(), paramGKlinesData.wndShowCount, paramGKlinesData.horizontalLabels, 2, PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize), -7761512);

        YearLineGraphics.drawVerticalGridLines(paramCanvas, this.paint, this.rect, localRectF2, paramGKlinesData);

        // 6% of the rect height is passed as the vertical padding for the price line.
        YearLineGraphics.drawPriceLine(paramCanvas, this.paint, this.rect.height() * 0.06F, this.rect, paramGKlinesData, false);

        YearLineGraphics.drawPriceLabels(paramCanvas, this.paint, paramGKlinesData, this.rect);

        YearLineGraphics.drawIndicator(paramCanvas, this.paint, 1, localRectF2, paramGKlinesData, false);

        RectF localRectF3 = ScaleProxy.getRectForMode(13);

        GraphicHelper.drawFrame(paramCanvas, this.paint, localRectF3);

        IndicatorGraphUtils.drawLastIndicatorLabel(paramCanvas, this.paint, paramGKlinesData, localRectF3, 1, false);

        // 274 selects the latest-info header; any other value uses the default indicator label.
        if (paramGKlinesData.horizontalAxisLength == 274) {
            KLineGraphics.drawMaLegendRow(paramCanvas, this.paint, localRectF1, paramGKlinesData, paramGKlinesData.stockData, false);
        }
        else {
            IndicatorGraphUtils.drawDefaultLabel(paramCanvas, this.paint, paramGKlinesData, localRectF1, false);
        }

        // Point spacing (last flag true) matches the line drawing, and the right-edge price tag is
        // off.
        this.touchHelper.drawKLine(paramCanvas, this.paint, paramGKlinesData, this.rect, localRectF1, localRectF3, false, true);
    }
}
