/*
 * Draws a trend polyline over the K-line price area. Each visible kline's trendValue maps to a y
 * from the price axis bounds and to an x from its slot. Consecutive points are joined by lines,
 * and points flagged with hasTrendDot get a dot. Slot count, first-item offset, visible count and
 * data start index all come from IndicatorGraphUtils.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GraphTrendDataConverter;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;

public class KLineTrendGraphic {

    public static void draw(Canvas canvas, RectF graphRect, GKlinesData klineData, boolean adjustRights) {
        int saveCount = -1;
        try {
            saveCount = canvas.save();
            // Clipping keeps line segments inside the graph. Restore runs in finally, and
            // exceptions are only logged.
            canvas.clipRect(graphRect);

            drawTrendLine(canvas, graphRect, klineData, adjustRights);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (saveCount >= 0) {
                canvas.restoreToCount(saveCount);
            }
        }
    }

    private static void drawTrendLine(Canvas canvas, RectF graphRect, GKlinesData klineData, boolean adjustRights) {
        if (!GraphTrendDataConverter.isTrendEnabled(klineData)) {
            return;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF3077EC);

        float top = graphRect.top;
        float bottom = graphRect.bottom;

        float left = graphRect.left;
        float right = graphRect.right;
        float width = right - left;

        float maxPrice = klineData.priceLabel.upper;
        float minPrice = klineData.priceLabel.lower;

        // Pixels per price unit, so a trendValue equal to lower maps exactly to bottom.
        float yCoefficient = (bottom - top) / (maxPrice - minPrice);

        int entriesCount = IndicatorGraphUtils.getTotalCount(klineData, adjustRights);
        float itemWidth = width / entriesCount;

        // 首个节点的横向偏移
        float firstKlineWidth = IndicatorGraphUtils.getOffset(klineData, adjustRights);
        // The number of slots the offset covers: an offset of 30 with slots of 10 gives position
        // 3.
        int firstKlinePos = Math.round(firstKlineWidth / itemWidth);

        // 节点在图上的偏移
        float hOffset = firstKlineWidth;

        // 起始点
        int startPosition = firstKlinePos;
        // 节点个数
        int dotCount = Math.min(entriesCount - startPosition, IndicatorGraphUtils.getLeftCount(klineData, adjustRights));
        // Points are limited both by the slots left after that position and by getLeftCount. If
        // none remain, nothing is drawn.
        if (dotCount <= 0) {
            return;
        }
        // 数据起始点
        int startIndex = IndicatorGraphUtils.getStartIndex(klineData, adjustRights);

        ColorFontStyle.updateTrendColors();
        float lineWidth = JarEnv.sp2px(1.5f);
        float dotRadius = JarEnv.sp2px(2.0f);
        float itemPadding = 0.375f;

        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < dotCount; i++) {
            GKlineItem kLineItem = klineData.klines.get(startIndex + i);
            // Double.MIN_VALUE marks a missing trend value and ends the line at the first one
            // found.
            if (Double.MIN_VALUE == kLineItem.trendValue) {
                break;
            }
            if (i == 0) {
                prevY = (float) (bottom - (kLineItem.trendValue - minPrice) * yCoefficient);
                // x sits 0.375 of a slot into its slot. With offset 30, left 0 and slot width 10,
                // the first point is at 33.75 and the next at 43.75.
                prevX = hOffset + left + (i + itemPadding) * itemWidth;
                paint.setStrokeWidth(lineWidth);
                if (kLineItem.hasTrendDot) {
                    canvas.drawCircle(prevX, prevY, dotRadius, paint);
                }
            } else {
                float y = (float) (bottom - (kLineItem.trendValue - minPrice) * yCoefficient);
                float x = hOffset + left + (i + itemPadding) * itemWidth;
                paint.setStrokeWidth(lineWidth);
                canvas.drawLine(prevX, prevY, x, y, paint);
                // The paint keeps its default fill style, so dots are filled circles of dotRadius
                // and the stroke width only affects lines.
                paint.setStrokeWidth(dotRadius);
                if (kLineItem.hasTrendDot) {
                    canvas.drawCircle(x, y, dotRadius, paint);
                }
                prevY = y;
                prevX = x;
            }
        }
    }
}
