/*
 * Draws the full K-line chart: the outer frame, the price area, the indicator area and the bottom
 * label area, each taken from a ScaleProxy rect mode. graphRect can be replaced through setRect.
 * drawKLineGraph paints back to front: frames, date labels, grid, price graph, axis labels,
 * indicator graph, last indicator label, main graph and legend. The touch overlay comes last, so
 * it sits above everything else.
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

public class HKLineGraphCanvas {
  protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final HKLineGraphCanvasTouchHelper touchHelper;

  private RectF graphRect;

  public HKLineGraphCanvas(final RectF rect) {
    graphRect = rect;

    touchHelper = new HKLineGraphCanvasTouchHelper();
  }

  public RectF getRect() {
    return graphRect;
  }

  public void setRect(RectF rect) {
    graphRect = rect;
  }

  public void drawKLineGraph(Canvas canvas, GKlinesData klineData, boolean keepMainIndicators) {
    // Only the data is checked here; the canvas must be non-null.
    if (klineData == null || klineData.stockData == null || klineData.stockData.mStockCode == null) {
      return;
    }

    // The outer frame (mode 12) also serves as the area for the legend row and the touch overlay.
    RectF parentFrame = ScaleProxy.getRectForMode(12);
    GraphicHelper.drawFrame(canvas, paint, parentFrame);

    GraphicHelper.setBounds(graphRect);
    GraphicHelper.drawFrame(canvas, paint, graphRect);

    RectF vRect = ScaleProxy.getRectForMode(10);
    GraphicHelper.drawFrame(canvas, paint, vRect);

    RectF legendRect = ScaleProxy.getRectForMode(6);
    // shrink the label area when only part of the data is shown
    if (klineData.wndShowCount < klineData.fullShowCount) {
      // With 120 of 480 items visible, the date labels cover only the left quarter of the legend
      // rect.
      float ratio = (float) klineData.wndShowCount / klineData.fullShowCount;
      legendRect.right = legendRect.left + legendRect.width() * ratio;
    }
    // draw the horizontal date labels
    if(klineData.labelType == 4 || klineData.labelType == 5){ // 分时K线标签
       // 横坐标，时间标签
      HorizontalDateLabelsPanel.drawHiddenSlashLabels(canvas, paint, legendRect, klineData.wndDataLeftPos, klineData.klines.currentIndex()
          , klineData.klines.endIndex(), klineData.wndShowCount, klineData.horizontalLabels, 2,
          PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize),
          -7761512);
    }else {
      // Apart from the label type, both branches pass the same arguments, including the visible
      // window and the data's current and end index.
      HorizontalDateLabelsPanel.drawCollidingLabels(canvas, paint, legendRect, klineData.wndDataLeftPos, klineData.klines.currentIndex()
          , klineData.klines.endIndex(), klineData.wndShowCount, klineData.horizontalLabels, 2,
          PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize),
          -7761512);
    }

    KLineGraphics.drawVerticalGridLines(canvas, paint, graphRect, vRect, klineData);
    // 6% of the price area height is passed as a float argument to drawPriceGraph; a height of 500
    // gives 30.
    KLineGraphics.drawPriceGraph(canvas, paint, (float) (graphRect.height() * 0.06), graphRect, klineData, false);
    KLineGraphics.drawPriceAxisLabels(canvas, paint, klineData, graphRect);
    // The indicator graph goes into the middle rect (mode 10) rather than graphRect.
    KLineGraphics.drawIndicatorGraph(canvas, paint, 1, vRect, klineData, false);

    RectF bottomRect = ScaleProxy.getRectForMode(13);
    GraphicHelper.drawFrame(canvas, paint, bottomRect);

    IndicatorGraphUtils.drawLastIndicatorLabel(canvas, paint, klineData, bottomRect, 1, false);
    KLineGraphics.drawMainGraph(canvas, paint, graphRect, klineData, false);

    // Only a horizontalAxisLength of exactly 274 draws the MA legend row; any other value draws
    // the default label. Both are drawn in the outer frame.
    if (klineData.horizontalAxisLength == 274) {
      KLineGraphics.drawMaLegendRow(canvas, paint, parentFrame, klineData, klineData.stockData, false);
    } else {
      IndicatorGraphUtils.drawDefaultLabel(canvas, paint, klineData, parentFrame, false);
    }

    // draw the touched point
    touchHelper.drawKLine(canvas, paint, klineData, graphRect, parentFrame, bottomRect, keepMainIndicators, false);
  }
}
