/*
 * Draws a fund value line chart inside the rectangle given at construction. drawFundLine first
 * checks its input, then paints from back to front: the frame, the price labels, the date labels,
 * the grid and the line series. Each later layer covers the earlier ones. The touched point is
 * drawn last through an HGraphTouchHelper built in mode 1, so its crosshair sits above the line.
 * The rectangle is stored by reference, and the same object is used on every call.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.vertical.common.FundLineGraphics;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.graphics.vertical.common.HorizontalDateLabelsPanel;

import java.util.ArrayList;
import java.util.Locale;

public class HFundLineGraphCanvas {
  protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final HGraphTouchHelper touchHelper = new HGraphTouchHelper(1);

  private final RectF graphRect;

  public HFundLineGraphCanvas(final RectF rect) {
    graphRect = rect;
  }

  public RectF getRect() {
    return graphRect;
  }

  public void drawFundLine(final Canvas canvas, final GFundLineData klineData) {
    // Drawing is skipped when labelCursor equals 5 or when there are no horizontal labels, as well
    // as on null input.
    if (canvas == null || klineData == null
        || graphRect == null
        || klineData.lineArray == null || (klineData.labelCursor == 5)
        || klineData.horizontalLabels.size() == 0) {
      return;
    }
    GraphicHelper.setBounds(graphRect);

    GraphicHelper.drawFrame(canvas, paint, graphRect);

    FundLineGraphics.drawPriceLabels(canvas, paint, klineData, graphRect);

    RectF legendRect = ScaleProxy.getRectForMode(28);
    // shrink the label area when only part of the data is shown
    if (klineData.wndShowCount < klineData.fullShowCount) {
      // With wndShowCount 60 and fullShowCount 240, the ratio is 0.25, so the date labels span
      // only the left quarter of the legend rect.
      float ratio = (float) klineData.wndShowCount / klineData.fullShowCount;
      legendRect.right = legendRect.left
          + legendRect.width() * ratio;
    }

    // draw the horizontal date labels
    int startIndex = klineData.wndDataLeftPos;
    ArrayList<LabelUnit> hlabels = klineData.horizontalLabels;
    // 横坐标，时间标签
    HorizontalDateLabelsPanel.drawCollidingLabels(canvas, paint, legendRect, startIndex,
        klineData.lineArray.getCurrBlockTail(), klineData.lineArray.getMaxIndex(),
        klineData.wndShowCount, hlabels,
        2, PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize), -7761512);

      // Grid and series come after the labels; the final boolean passed to both helpers is false
      // here.
      FundLineGraphics.drawGridLines(canvas, paint, graphRect, klineData, false);
      FundLineGraphics.drawLineSeries(canvas, paint, klineData, graphRect, false);
    // draw the touched point
    drawTouchPoint(canvas, klineData, graphRect);
  }

  private void drawTouchPoint(final Canvas canvas, final GFundLineData klineData, final RectF rect) {
    if (rect == null || klineData == null) return;

    float rectLeft = rect.left;
    float rectTop = rect.top;
    float rectRight = rect.right;
    float rectBottom = rect.bottom;

    // The chart keeps a margin of 1/40 of the height at top and bottom, so prices map into the
    // middle 95%. With a height of 400, top and bottom move in by 10 px each.
    float top = rectTop + (rectBottom - rectTop) / 40;
    float bottom = rectBottom - (rectBottom - rectTop) / 40;

    if (klineData.horizontalLeftPos >= 0 && touchHelper != null) {
      // This is the spacing between adjacent points when fullShowCount points fill the width. A
      // width of 300 with 61 points gives 5 px per step.
      float pointLen = graphRect.width() / (klineData.fullShowCount - 1);
      float y_span = klineData.priceLabel.upper - klineData.priceLabel.lower;
      float base = klineData.priceLabel.upper;
      int idx = klineData.horizontalLeftPos;
      // The x position counts steps from the first visible item (wndDataLeftPos), not from the
      // start of the data.
      float touchx = rectLeft + pointLen * (klineData.horizontalLeftPos - klineData.wndDataLeftPos);
      // priceLabel.upper maps to top and lower maps to bottom. With upper 1.2, lower 1.0 and price
      // 1.1, touchy lands halfway between them.
      float touchy = top + (base - klineData.lineArray.getItem(idx).price) / y_span * (bottom - top);
      // Locale.US keeps the decimal separator a dot, and the price is shown with four decimals.
      String contentX = String.format(Locale.US, "%.4f", klineData.lineArray.getItem(idx).price);

      // The right content is empty, so no right label box is drawn and the horizontal line runs
      // all the way to rectRight.
      touchHelper.draw(canvas, touchx, touchy, rectLeft,
          rect.top, rect.bottom, rectRight, contentX, "");
    }
  }
}
