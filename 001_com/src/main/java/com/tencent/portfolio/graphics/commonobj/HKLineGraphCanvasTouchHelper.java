/*
 * Draws the touch overlay of a horizontal K-line chart while an item is either pointed at
 * (horizontalIndex) or selected (selectedIndex). drawKLine is the only public entry. It maps the
 * chosen index to an x using the item width and left padding from buildMetaData, and takes y from
 * lFactor or from the item's low price. It then paints the item's legend and indicator values over
 * the detail rects, an optional tag strip, and last a crosshair whose price tag text comes from
 * getPriceLabel. labelRect is reused on every call, and the data's syncLock is signalled while a
 * selection is shown.
 */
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

public class HKLineGraphCanvasTouchHelper {
    /**
     * Colour of the crosshair lines and dot; the other colours fill the tag strip background, its
     * text and the price tag text.
     */
    private final int backgroundColor = SkinResourcesUtils.getColor(R.color.func_utils_stock_graph_touch_line_color);

    private final int backgroundColor2 = SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.stock_detail_fhcontent_bg_color);

    private final int textColor = SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.stock_detail_fhcontent_text_color);

    private final int priceColor = SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.stock_graph_touch_price_color);
    /**
     * Reused by drawKLine for the tag strip, so no rect is allocated per frame.
     */
    private final RectF labelRect = new RectF();

    /**
     * Lays out the plot in the same way as the drawn chart. Example: a 600-wide rect with
     * fullShowCount 61 and pointSpacing gives 600/60 = 10 px per item, so the first and last items
     * sit on the rect edges. A left padding of 25 gives offsetCount round(2.5) = 3.
     */
    private KLineGraphMetaData buildMetaData(GKlinesData klinesData, RectF rect, boolean pointSpacing) {
        KLineGraphMetaData metaData = new KLineGraphMetaData();
        metaData.left = rect.left;
        metaData.top = rect.top;
        metaData.right = rect.right;
        metaData.bottom = rect.bottom;
        // Shrinks top and bottom by 1/40 of the height each, so the lowest and highest prices do
        // not touch the frame.
        float inset = (metaData.bottom - metaData.top) / 40.0F;
        metaData.top += inset;
        metaData.bottom -= inset;
        metaData.itemWidth = ((metaData.right - metaData.left) / (klinesData.fullShowCount - (pointSpacing ? 1 : 0)));
        metaData.priceScale = ((metaData.bottom - metaData.top) / (klinesData.priceLabel.upper - klinesData.priceLabel.lower));
        metaData.offsetCount = Math.round(klinesData.graphPaddingLeft / metaData.itemWidth);
        metaData.startX = (metaData.left + klinesData.graphPaddingLeft);
        metaData.endIndex = (klinesData.fullShowCount - metaData.offsetCount);
        // endIndex is clamped so it never exceeds the number of items shown in the window.
        if (metaData.endIndex > klinesData.wndShowCount) {
            metaData.endIndex = (klinesData.wndShowCount);
        }
        metaData.startIndex = (klinesData.wndDataLeftPos);
        return metaData;
    }

    /**
     * Turns a touch y into a label. inset is the same 1/40 inset used when plotting, so the
     * price range is widened by that margin to cover the whole rect. Example: max 110, min 100,
     * height 400, inset 10 gives 10/380 per pixel and a range of about 99.74 to 110.26.
     */
    private String getPriceLabel(GKlinesData klinesData, RectF rect, float inset, float y) {
        // Rect of the lower indicator panel; a y below the price rect is resolved against it.
        RectF indicatorRect = ScaleProxy.getRectForMode(10);
        float f1 = (klinesData.priceLabel.upper - klinesData.priceLabel.lower) / (rect.bottom - rect.top - 2.0F * inset);
        float f2 = f1 * inset;
        float upperBound = klinesData.priceLabel.upper + f2;
        f2 = klinesData.priceLabel.lower - f2;
        if ((y >= rect.top) && (y <= rect.bottom)) {
            f1 = upperBound - (upperBound - f2) * (y - rect.top) / rect.height();
            return NumberUtil.getScaleNumber(f1, klinesData.horizontalPosMode);
        }
        // In the indicator panel the label comes from IndicatorGraphUtils for panel 1 and does not
        // depend on y; any y outside both areas gives an empty label, which makes drawCrosshair
        // skip the tag.
        if ((y > indicatorRect.top) && (y < indicatorRect.bottom)) {
            return IndicatorGraphUtils.getValueLabelAt(klinesData, indicatorRect, 1);
        }
        return "";
    }

    /**
     * The vertical line spans from the top of the price rect to the bottom of the indicator panel.
     * The horizontal line, dot and tags appear only when y is inside one of those two areas, and
     * not in the gap between them. The tag rect from mode 7 is moved down by y, so the tag follows
     * the touch.
     */
    private void drawCrosshair(Canvas canvas, Paint paint, RectF priceRect, RectF indicatorRect, RectF bandRect, boolean showRightTag, float x, float y, String priceLabel) {
        if ((priceRect == null) || (indicatorRect == null)) {
            return;
        }
        RectF tagRect = ScaleProxy.getRectForMode(7);
        if (tagRect == null) {
            return;
        }
        tagRect.top += y;
        tagRect.bottom += y;
        paint.setStrokeWidth(2.0F);
        paint.setColor(this.backgroundColor);
        if ((x >= priceRect.left) && (x <= priceRect.right) && (y >= priceRect.top) && (y <= indicatorRect.bottom)) {
            canvas.drawLine(x, priceRect.top, x, indicatorRect.bottom, paint);
            if (((y < priceRect.top) || (y > priceRect.bottom)) && ((y < indicatorRect.top) || (y > indicatorRect.bottom))) {
                return;
            }
            float lineEnd;
            if (y <= priceRect.bottom) {
                // Stop the horizontal line before the right-side price tag when one is shown
                if ((bandRect != null) && (showRightTag)) {
                    lineEnd = bandRect.right - tagRect.width();
                } else {
                    lineEnd = priceRect.right;
                }
            } else {
                lineEnd = indicatorRect.right;
            }
            // The horizontal line starts at the right edge of the left tag, so it does not cross
            // the tag text.
            canvas.drawLine(tagRect.right, y, lineEnd, y, paint);
            canvas.drawCircle(x, y, 5.0F, paint);
            if (TextUtils.isEmpty(priceLabel)) {
                return;
            }
            // Without a label nothing else is drawn; with one, the left tag is drawn and then, if
            // asked for, a second copy of the tag is drawn at the right end of the band.
            drawPriceTag(canvas, paint, priceLabel, tagRect);
            // The right tag appears only in the price area, and only when the band reaches past
            // the price rect, so it never covers the plot.
            if ((showRightTag) && (bandRect != null) && (bandRect.right > priceRect.right) && (y < priceRect.bottom)) {
                // The same tag rect is moved to the band's right edge, keeping its width and the y
                // offset it was given earlier.
                tagRect.set(bandRect.right - tagRect.width(), tagRect.top, bandRect.right, tagRect.bottom);
                drawPriceTag(canvas, paint, priceLabel, tagRect);
            }
        }
    }

    /**
     * Clears both detail rects with the content layer colour before drawing text, so the values of
     * the touched item replace the default ones. All four arguments must be non-null or nothing is
     * drawn.
     */
    private void drawKLineItem(Canvas canvas, Paint paint, GKlinesData klinesData, GKlineItem item, RectF detailRect, RectF secondDetailRect) {
        if (klinesData == null || item == null || detailRect == null || secondDetailRect == null) {
            return;
        }
        if (klinesData.horizontalIndex >= 0 || klinesData.selectedIndex >= 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.tp_color_content_layer));
            canvas.drawRect(detailRect, paint);
            // A horizontalAxisLength of 274 selects the MA legend for the first detail rect; any
            // other value shows indicator 0 in its place.
            if (klinesData.horizontalAxisLength == 274) {
                KLineGraphics.drawMaLegend(canvas, paint, detailRect, klinesData, item, klinesData.stockData, false);
            } else {
                IndicatorGraphUtils.drawIndicatorLabel(canvas, paint, klinesData, item, detailRect, 0, false);
            }
            paint.setColor(SkinResourcesUtils.getColor(com.tencent.portfolio.func_GraphicModule.R.color.tp_color_content_layer));
            canvas.drawRect(secondDetailRect, paint);
            IndicatorGraphUtils.drawIndicatorLabel(canvas, paint, klinesData, item, secondDetailRect, 1, false);
            // Only a selection marks the data dirty. notifyAll wakes any thread that is waiting on
            // syncLock.
            if (klinesData.selectedIndex >= 0) {
                synchronized (klinesData.syncLock) {
                    klinesData.isDirty = true;
                    klinesData.syncLock.notifyAll();
                }
            }
        }
    }

    /**
     * The background is as wide as the measured text plus 5 px, starting at rect.left, so it hugs
     * the text and does not fill the whole rect. An empty text or a null rect draws nothing.
     */
    private void drawLabel(Canvas canvas, Paint paint, RectF rect, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (rect != null) {
            paint.setTextSize(rect.height() * 0.9F);
            float textWidth = paint.measureText(text);
            RectF bgRect = new RectF(rect.left, rect.top, rect.left + textWidth + 5, rect.bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor2);
            canvas.drawRect(bgRect, paint);
            CommonHelper.drawTextWithLimit(canvas, paint, rect.height() * 0.9F, -1.0F, text, textColor, rect, 0.0F, -1.0F);
        }
    }

    /**
     * Fills the tag with the touch price background and centres the label at 90% of the tag
     * height. The paint keeps whatever style the previous call left on it.
     */
    private void drawPriceTag(Canvas canvas, Paint paint, String label, RectF rect) {
        paint.setColor(ColorFontStyle.touchPriceBgColor);
        canvas.drawRect(rect, paint);
        CommonHelper.drawTextCenter(canvas, paint, rect.height() * 0.9F, -1.0F, label, rect, priceColor);
    }

    /**
     * priceRect must be non-null; detailRect must be non-null whenever the item has a tag.
     * horizontalIndex wins over selectedIndex when both are set. pointSpacing must match the value
     * the chart was drawn with, or the crosshair misses the items.
     */
    public void drawKLine(Canvas canvas, Paint paint, GKlinesData klinesData, RectF priceRect, RectF detailRect, RectF secondDetailRect, boolean showRightTag, boolean pointSpacing) {
        if ((klinesData == null) || (klinesData.klines == null) || (klinesData.klines.size() == 0)) {
            return;
        }
        if ((klinesData.horizontalIndex < 0) && (klinesData.selectedIndex < 0)) {
            return;
        }
        // Same 1/40 inset as buildMetaData; getPriceLabel needs it to undo the padding.
        float inset = (priceRect.bottom - priceRect.top) / 40.0F;
        KLineGraphMetaData metaData = buildMetaData(klinesData, priceRect, pointSpacing);
        GKlineItem item;
        float x;
        float y;
        if (klinesData.horizontalIndex >= 0) {
            item = klinesData.klines.get(klinesData.horizontalIndex);
            float slotOffset;
            if (pointSpacing) {
                slotOffset = 0.0F;
            } else {
                // Without point spacing the x is moved 0.375 of a slot into the item. Example:
                // startX 20, itemWidth 10, index 15, wndDataLeftPos 10 gives 20 + 10 × 5.375 =
                // 73.75.
                slotOffset = 0.375F;
            }
            x = metaData.startX + metaData.itemWidth * (klinesData.horizontalIndex - klinesData.wndDataLeftPos + slotOffset);
            // A pointed-at item takes its y from lFactor as given, whereas a selected item is
            // pinned to its low price below.
            y = klinesData.lFactor;
        } else if (klinesData.selectedIndex >= 0) {
            item = klinesData.klines.get(klinesData.selectedIndex);
            x = metaData.startX + metaData.itemWidth * (klinesData.selectedIndex - klinesData.wndDataLeftPos + 0.375F);
            // Example: bottom 390, priceScale 38, low 102, lower 100 gives y = 390 − 76 = 314.
            y = metaData.bottom - metaData.priceScale * (item.lowPrice - klinesData.priceLabel.lower);
        } else {
            return;
        }
        if (item == null) {
            return;
        }
        // Order matters: the panels are drawn first, then the tag strip, then the crosshair, so
        // the crosshair and price tags end up on top.
        drawKLineItem(canvas, paint, klinesData, item, detailRect, secondDetailRect);
        if (!TextUtils.isEmpty(item.tag)) {
            // The tag strip sits directly below detailRect and has the same height.
            labelRect.set(detailRect.left, detailRect.bottom, detailRect.right, detailRect.bottom + detailRect.height());
            drawLabel(canvas, paint, labelRect, item.tag);
        }
        drawCrosshair(canvas, paint, priceRect, ScaleProxy.getRectForMode(10), ScaleProxy.getStockRectBottomBand(), showRightTag, x, y, getPriceLabel(klinesData, priceRect, inset, y));
    }

    /**
     * Plot geometry produced by buildMetaData; top and bottom already exclude the 1/40 insets, and
     * itemWidth and priceScale turn indexes and prices into pixels.
     */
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
