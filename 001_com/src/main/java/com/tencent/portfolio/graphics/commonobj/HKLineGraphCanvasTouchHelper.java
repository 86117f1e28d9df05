package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.vertical.common.KLineGraphics;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.R;

/**
 * Draws the touch overlay for a K-line chart: the detail bar for the touched item, an optional tag
 * label and a crosshair with a price tag. Colors are read once when the helper is built, so a skin
 * change only shows in a new instance.
 */
public class HKLineGraphCanvasTouchHelper {
    private final int backgroundColor = SkinResourcesUtils.getColor(R.color.func_utils_stock_graph_touch_line_color);

    private final int backgroundColor2 = SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.stock_detail_fhcontent_bg_color);

    private final int textColor = SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.stock_detail_fhcontent_text_color);

    private final int priceColor = SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.stock_graph_touch_price_color);
    /**
     * Reused for every tag label so drawing a frame does not allocate a rect.
     */
    private final RectF labelRect = new RectF();

    /**
     * Maps the data window onto the rect. The vertical range is inset by 1/40 of the height at top
     * and bottom, so for a height of 400 the plot spans 10 to 390.
     */
    private KLineGraphMetaData buildMetaData(GKlinesData paramGKlinesData, RectF paramRectF, boolean paramBoolean) {
        KLineGraphMetaData localKLineGraphMetaData = new KLineGraphMetaData();
        localKLineGraphMetaData.left = paramRectF.left;
        localKLineGraphMetaData.top = paramRectF.top;
        localKLineGraphMetaData.right = paramRectF.right;
        localKLineGraphMetaData.bottom = paramRectF.bottom;
        float f1 = (localKLineGraphMetaData.bottom - localKLineGraphMetaData.top) / 40.0F;
        localKLineGraphMetaData.top += f1;
        localKLineGraphMetaData.bottom -= f1;
        // When the flag is set, items are spaced as points over fullShowCount - 1 gaps, so the
        // first and last touch the edges; otherwise each item takes one slot. fullShowCount of 1
        // with the flag set divides by zero.
        localKLineGraphMetaData.itemWidth = ((localKLineGraphMetaData.right - localKLineGraphMetaData.left) / (paramGKlinesData.fullShowCount - (paramBoolean ? 1 : 0)));
        // When max equals min the divisor is zero and priceScale becomes infinite.
        localKLineGraphMetaData.priceScale = ((localKLineGraphMetaData.bottom - localKLineGraphMetaData.top) / (paramGKlinesData.priceLabel.upper - paramGKlinesData.priceLabel.lower));
        // Left padding is turned into a whole number of item slots; those slots come off the end
        // index so the visible count still fits the width.
        localKLineGraphMetaData.offsetCount = Math.round(paramGKlinesData.graphPaddingLeft / localKLineGraphMetaData.itemWidth);
        localKLineGraphMetaData.startX = (localKLineGraphMetaData.left + paramGKlinesData.graphPaddingLeft);
        localKLineGraphMetaData.endIndex = (paramGKlinesData.fullShowCount - localKLineGraphMetaData.offsetCount);
        if (localKLineGraphMetaData.endIndex > paramGKlinesData.wndShowCount) {
            localKLineGraphMetaData.endIndex = (paramGKlinesData.wndShowCount);
        }
        localKLineGraphMetaData.startIndex = (paramGKlinesData.wndDataLeftPos);
        return localKLineGraphMetaData;
    }

    /**
     * Turns a touch y into a label. paramFloat1 is the same 1/40 inset used when plotting, so the
     * price range is widened by that margin to cover the whole rect. Example: max 110, min 100,
     * height 400, inset 10 gives 10/380 per pixel and a range of about 99.74 to 110.26.
     */
    private String getPriceLabel(GKlinesData paramGKlinesData, RectF paramRectF, float paramFloat1, float paramFloat2) {
        RectF localRectF = ScaleProxy.getRectForMode(10);
        float f1 = (paramGKlinesData.priceLabel.upper - paramGKlinesData.priceLabel.lower) / (paramRectF.bottom - paramRectF.top - 2.0F * paramFloat1);
        float f2 = f1 * paramFloat1;
        float f3 = paramGKlinesData.priceLabel.upper + f2;
        f2 = paramGKlinesData.priceLabel.lower - f2;
        if ((paramFloat2 >= paramRectF.top) && (paramFloat2 <= paramRectF.bottom)) {
            f1 = f3 - (f3 - f2) * (paramFloat2 - paramRectF.top) / paramRectF.height();
            return NumberUtil.getScaleNumber(f1, paramGKlinesData.horizontalPosMode);
        }
        // Below the price rect, a y inside the indicator rect gets that panel's label; anywhere
        // else gives an empty string and no price tag is drawn.
        if ((paramFloat2 > localRectF.top) && (paramFloat2 < localRectF.bottom)) {
            return IndicatorGraphUtils.getValueLabelAt(paramGKlinesData, localRectF, 1);
        }
        return "";
    }

    /**
     * Draws the vertical line across both panels and, when y lies inside one of them, a horizontal
     * line, a dot and the price tag. The mode-7 tag rect from ScaleProxy is shifted down by y in
     * place.
     */
    private void drawCrosshair(Canvas paramCanvas, Paint paramPaint, RectF paramRectF1, RectF paramRectF2, RectF paramRectF3, boolean paramBoolean, float paramFloat1, float paramFloat2, String paramString) {
        if ((paramRectF1 == null) || (paramRectF2 == null)) {
            return;
        }
        RectF localRectF = ScaleProxy.getRectForMode(7);
        if (localRectF == null) {
            return;
        }
        localRectF.top += paramFloat2;
        localRectF.bottom += paramFloat2;
        paramPaint.setStrokeWidth(2.0F);
        paramPaint.setColor(this.backgroundColor);
        if ((paramFloat1 >= paramRectF1.left) && (paramFloat1 <= paramRectF1.right) && (paramFloat2 >= paramRectF1.top) && (paramFloat2 <= paramRectF2.bottom)) {
            paramCanvas.drawLine(paramFloat1, paramRectF1.top, paramFloat1, paramRectF2.bottom, paramPaint);
            // When y falls in the gap between the panels, only the vertical line is drawn.
            if (((paramFloat2 < paramRectF1.top) || (paramFloat2 > paramRectF1.bottom)) && ((paramFloat2 < paramRectF2.top) || (paramFloat2 > paramRectF2.bottom))) {
                return;
            }
            float lineEnd;
            if (paramFloat2 <= paramRectF1.bottom) {
                // Stop the horizontal line before the right-side price tag when one is shown
                if ((paramRectF3 != null) && (paramBoolean)) {
                    lineEnd = paramRectF3.right - localRectF.width();
                } else {
                    lineEnd = paramRectF1.right;
                }
            } else {
                lineEnd = paramRectF2.right;
            }
            paramCanvas.drawLine(localRectF.right, paramFloat2, lineEnd, paramFloat2, paramPaint);
            paramCanvas.drawCircle(paramFloat1, paramFloat2, 5.0F, paramPaint);
            if (TextUtils.isEmpty(paramString)) {
                return;
            }
            drawPriceTag(paramCanvas, paramPaint, paramString, localRectF);
            // With the flag set and a band reaching past the price rect, a second tag is drawn at
            // the band's right edge, but only while y is inside the price rect.
            if ((paramBoolean) && (paramRectF3 != null) && (paramRectF3.right > paramRectF1.right) && (paramFloat2 < paramRectF1.bottom)) {
                localRectF.set(paramRectF3.right - localRectF.width(), localRectF.top, paramRectF3.right, localRectF.bottom);
                drawPriceTag(paramCanvas, paramPaint, paramString, localRectF);
            }
        }
    }

    /**
     * Covers both detail rects with the content-layer color before drawing labels, so the touch
     * labels replace the default ones. Does nothing when neither index is set.
     */
    private void drawKLineItem(Canvas paramCanvas, Paint paramPaint, GKlinesData paramGKlinesData, GKlineItem paramGKlineItem, RectF paramRectF1, RectF paramRectF2) {
        if (paramGKlinesData == null || paramGKlineItem == null || paramRectF1 == null || paramRectF2 == null) {
            return;
        }
        if (paramGKlinesData.horizontalIndex >= 0 || paramGKlinesData.selectedIndex >= 0) {
            paramPaint.setStyle(Paint.Style.FILL);
            paramPaint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.tp_color_content_layer));
            paramCanvas.drawRect(paramRectF1, paramPaint);
            // 274 selects the full item info line; any other value shows the indicator label in
            // the top rect instead.
            if (paramGKlinesData.horizontalAxisLength == 274) {
                KLineGraphics.drawMaLegend(paramCanvas, paramPaint, paramRectF1, paramGKlinesData, paramGKlineItem, paramGKlinesData.stockData, false);
            } else {
                IndicatorGraphUtils.drawIndicatorLabel(paramCanvas, paramPaint, paramGKlinesData, paramGKlineItem, paramRectF1, 0, false);
            }
            paramPaint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.tp_color_content_layer));
            paramCanvas.drawRect(paramRectF2, paramPaint);
            IndicatorGraphUtils.drawIndicatorLabel(paramCanvas, paramPaint, paramGKlinesData, paramGKlineItem, paramRectF2, 1, false);
            // For a selected item, marks the data dirty and wakes every thread waiting on
            // syncLock. Both must happen while holding the lock.
            if (paramGKlinesData.selectedIndex >= 0) {
                synchronized (paramGKlinesData.syncLock) {
                    paramGKlinesData.isDirty = true;
                    paramGKlinesData.syncLock.notifyAll();
                }
            }
        }
    }

    /**
     * The background is sized to the measured text plus 5 pixels, not to the full rect. Text size
     * is 90% of the rect height.
     */
    private void drawLabel(Canvas paramCanvas, Paint paramPaint, RectF paramRectF, String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return;
        }
        if (paramRectF != null) {
            paramPaint.setTextSize(paramRectF.height() * 0.9F);
            float f = paramPaint.measureText(paramString);
            RectF localRectF = new RectF(paramRectF.left, paramRectF.top, paramRectF.left + f + 5, paramRectF.bottom);
            paramPaint.setStyle(Paint.Style.FILL);
            paramPaint.setColor(backgroundColor2);
            paramCanvas.drawRect(localRectF, paramPaint);
            CommonHelper.drawTextWithLimit(paramCanvas, paramPaint, paramRectF.height() * 0.9F, -1.0F, paramString, textColor, paramRectF, 0.0F, -1.0F);
        }
    }

    private void drawPriceTag(Canvas paramCanvas, Paint paramPaint, String paramString, RectF paramRectF) {
        paramPaint.setColor(ColorFontStyle.touchPriceBgColor);
        paramCanvas.drawRect(paramRectF, paramPaint);
        CommonHelper.drawTextCenter(paramCanvas, paramPaint, paramRectF.height() * 0.9F, -1.0F, paramString, paramRectF, priceColor);
    }

    /**
     * Entry point. Returns with nothing drawn when there is no data or when neither
     * horizontalIndex nor selectedIndex is set. horizontalIndex wins when both are set.
     */
    public void drawKLine(Canvas paramCanvas, Paint paramPaint, GKlinesData paramGKlinesData, RectF paramRectF1, RectF paramRectF2, RectF paramRectF3, boolean paramBoolean1, boolean paramBoolean2) {
        if ((paramGKlinesData == null) || (paramGKlinesData.klines == null) || (paramGKlinesData.klines.size() == 0)) {
            return;
        }
        if ((paramGKlinesData.horizontalIndex < 0) && (paramGKlinesData.selectedIndex < 0)) {
            return;
        }
        float f1 = (paramRectF1.bottom - paramRectF1.top) / 40.0F;
        KLineGraphMetaData localKLineGraphMetaData = buildMetaData(paramGKlinesData, paramRectF1, paramBoolean2);
        GKlineItem localGKlineItem;
        float f2;
        float f3;
        if (paramGKlinesData.horizontalIndex >= 0) {
            localGKlineItem = paramGKlinesData.klines.get(paramGKlinesData.horizontalIndex);
            float f4;
            // With point spacing the crosshair sits on the slot boundary. With slot spacing it is
            // offset 0.375 of a slot toward the candle.
            if (paramBoolean2) {
                f4 = 0.0F;
            } else {
                f4 = 0.375F;
            }
            f2 = localKLineGraphMetaData.startX + localKLineGraphMetaData.itemWidth * (paramGKlinesData.horizontalIndex - paramGKlinesData.wndDataLeftPos + f4);
            // For a horizontal touch, the y comes directly from lFactor instead of being computed
            // from a price.
            f3 = paramGKlinesData.lFactor;
        } else if (paramGKlinesData.selectedIndex >= 0) {
            localGKlineItem = paramGKlinesData.klines.get(paramGKlinesData.selectedIndex);
            f2 = localKLineGraphMetaData.startX + localKLineGraphMetaData.itemWidth * (paramGKlinesData.selectedIndex - paramGKlinesData.wndDataLeftPos + 0.375F);
            // For a selected item, the crosshair y is placed at the item's low price.
            f3 = localKLineGraphMetaData.bottom - localKLineGraphMetaData.priceScale * (localGKlineItem.lowPrice - paramGKlinesData.priceLabel.lower);
        } else {
            return;
        }
        if (localGKlineItem == null) {
            return;
        }
        drawKLineItem(paramCanvas, paramPaint, paramGKlinesData, localGKlineItem, paramRectF2, paramRectF3);
        if (!TextUtils.isEmpty(localGKlineItem.tag)) {
            // The tag label goes in a strip of the same height directly below the detail rect.
            labelRect.set(paramRectF2.left, paramRectF2.bottom, paramRectF2.right, paramRectF2.bottom + paramRectF2.height());
            drawLabel(paramCanvas, paramPaint, labelRect, localGKlineItem.tag);
        }
        drawCrosshair(paramCanvas, paramPaint, paramRectF1, ScaleProxy.getRectForMode(10), ScaleProxy.getStockRectBottomBand(), paramBoolean1, f2, f3, getPriceLabel(paramGKlinesData, paramRectF1, f1, f3));
    }

    private class KLineGraphMetaData {
        float left;
        int offsetCount;
        float top;
        int endIndex;
        float right;
        int startIndex;
        float bottom;
        float itemWidth;
        float priceScale;
        float startX;
    }
}
