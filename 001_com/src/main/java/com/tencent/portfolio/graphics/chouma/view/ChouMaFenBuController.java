/*
 * Draws a chip distribution onto a canvas as a frame, range labels and one horizontal bar per
 * price level. Bar length is proportional to the largest volume, and bar colour depends on whether
 * the level is at or above the close price. The level where the median falls is drawn as a dashed
 * line with a value tag instead of a bar. The bean is set from outside and read on every draw.
 * Level rows are mapped to y positions by the bean's range start (top) and range end (bottom).
 */
package com.tencent.portfolio.graphics.chouma.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.chouma.data.ChouMaFenBuBean;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 筹码分布图绘制控制器
 */
public class ChouMaFenBuController {
    private ChouMaFenBuBean bean;

    public void setBean(ChouMaFenBuBean bean) {
        this.bean = bean;
    }

    /**
     * Returns -1 when no value reaches the threshold.
     */
    private int indexOfFirstAtLeast(float values[], float threshold) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] >= threshold) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first level at or above the bean's minimum price is the first row to draw.
     */
    private int findStartIndex() {
        if (bean != null)
            return indexOfFirstAtLeast(bean.getPrices(), bean.getMinPrice());
        else
            return -1;
    }

    /**
     * Returns -1 when every value exceeds the threshold.
     */
    private int indexOfLastAtMost(float values[], float threshold) {
        for (int i = values.length - 1; i >= 0; i--) {
            if (values[i] <= threshold) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The last level at or below the bean's maximum price is the last row to draw.
     */
    private int findEndIndex() {
        if (bean != null && bean.getPrices() != null)
            return indexOfLastAtMost(bean.getPrices(), bean.getMaxPrice());
        else
            return -1;
    }

    private int indexOfMaxInRange(float values[], int startIndex, int endIndex) {
        int index = -1;
        float max = -Float.MAX_VALUE;
        // Returns -1 for an empty array, a reversed range or an end past the array. Ties keep the
        // earlier index, since only a strictly larger value replaces the current one.
        if (values != null && values.length > 0 && startIndex <= endIndex && startIndex < values.length && endIndex < values.length) {
            for (int i = startIndex; i <= endIndex; i++) {
                if (values[i] > max) {
                    max = values[i];
                    index = i;
                }
            }
        }

        return index;
    }

    /**
     * The largest volume between the first and last drawn rows sets the full bar width.
     */
    private int findMaxVolumeIndex() {
        if (bean != null) {
            int startIndex = findStartIndex();
            int endIndex = findEndIndex();
            return indexOfMaxInRange(bean.getVolumes(), startIndex, endIndex);
        } else {
            return -1;
        }
    }

    /**
     * The -1 fallback is a price that no level can match in the median check.
     */
    private float getMedianPrice() {
        if (bean != null) {
            return bean.getMedianPrice();
        } else {
            return -1;
        }
    }

    /**
     * Draws only the outline of the chart area.
     */
    private void drawBackground(Canvas canvas, Paint paint, float width, float height) {
        paint.setColor(SkinResourcesUtils.getColor(R.color.std_graph_frame_color));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawRect(0, 0, width, height, paint);
    }

    private void drawVolumeBar(Canvas canvas, Paint paint, int i, int maxVolumeIndex, int startIndex, float width, float height, float scaleY, float barWidth, int colorUp, int colorDown) {
        if (bean != null && bean.getVolumes() != null && bean.getPrices() != null) {
            // Maps a price to y with range end at the bottom. Example: height 200, range 10 to 20
            // gives a scaleY of 20, so price 15 lands at y 100, and the bar extends barWidth
            // upward from there.
            float bottom = height - ((bean.getPrices()[startIndex + i] - bean.getRangeEnd()) * scaleY);
            float top = bottom - barWidth;

            // The row with the largest volume spans the full width. Example: width 300, max 0.4,
            // volume 0.1 gives a length of 75.
            float right = bean.getVolumes()[startIndex + i] * width / bean.getVolumes()[maxVolumeIndex];
            // Levels at or above the close use the up colour, and levels below it use the down
            // colour.
            int volumeColor = bean.getPrices()[startIndex + i] >= bean.getClosePrice() ? colorUp : colorDown;
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(volumeColor);

            canvas.drawRect(0, top, right, bottom, paint);
        }
    }

    /**
     * Draws the range values in the top-right and bottom-right corners, 10 px in from the edges,
     * each formatted to two decimals.
     */
    private static void drawPriceLabels(Canvas canvas, Paint paint, float topValue, float bottomValue, float maxX, float maxY) {
        float labelSize = PConfiguration.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.kline_tex_size_low);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(labelSize);
        paint.setColor(-7761512);

        RectF targetRect;
        Rect bounds = new Rect();
        String strValue;

        // top
        strValue = GraphicHelper.formatValue(2, topValue);
        paint.getTextBounds(strValue, 0, strValue.length(), bounds);
        int width = (int) Math.round(bounds.width());
        int height = (int) Math.round(bounds.height());
        targetRect = new RectF(maxX - 10 - width, 10, maxX - 10, height + 10);
        GraphicHelper.drawCenteredTextMuted(canvas, paint, targetRect, strValue);

        // bottom
        strValue = GraphicHelper.formatValue(2, bottomValue);
        paint.getTextBounds(strValue, 0, strValue.length(), bounds);
        width = (int) Math.round(bounds.width());
        height = (int) Math.round(bounds.height());
        targetRect = new RectF(maxX - 10 - width, maxY - 10 - height, maxX - 10, maxY - 10);
        GraphicHelper.drawCenteredTextMuted(canvas, paint, targetRect, strValue);
    }

    /**
     * Draws the median value in a filled tag at the right edge, centred on the dashed line.
     */
    private void drawMedianLabel(Canvas canvas, Paint paint, float value, float y, float maxX, float maxY) {
        float labelSize = PConfiguration.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.kline_tex_size_low);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(labelSize);
        paint.setColor(-7761512);

        RectF targetRect;
        Rect bounds = new Rect();

        String strValue;
        strValue = GraphicHelper.formatValue(2, value);
        paint.getTextBounds(strValue, 0, strValue.length(), bounds);
        // Pads the tag to 1.2 times the text width and 1.4 times the text height.
        int width = (int) (1.2 * (bounds.width()));
        int height = (int) (1.4 * (bounds.height()));

        float top = y - height;
        float right = maxX - 2;
        float left = right - width;
        // If the tag would reach above the top edge, it moves below the line instead.
        if (top < 0.000001) {   // 上方空间不足时显示在线的下方
            top = y;
        }
        float bottom = top + height;

        // The tag is skipped entirely when it still does not fit inside the height.
        if (bottom > maxY || top < 0.000001) {
            return;
        }

        paint.setColor(SkinResourcesUtils.getColor(R.color.choumafenbu_MEDIAN_PRICE_BACKGROUND_COLOR));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, paint);
        targetRect = new RectF(left, top, right, bottom);
        CommonHelper.drawTextCenter(canvas, paint, labelSize, labelSize, strValue, targetRect, SkinResourcesUtils.getColor(R.color.choumafenbu_MEDIAN_PRICE_FOREGROUND_COLOR));
    }

    /**
     * Draws the median row as a dashed line, with segments and gaps of 6, in place of its bar.
     */
    private void drawHighlightLine(Canvas canvas, Paint paint, int i, int startIndex, float value, float width, float height, float scaleY, float barWidth, int color) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);
        paint.setColor(color);

        float medianPriceY = height - ((bean.getPrices()[startIndex + i] - bean.getRangeEnd()) * scaleY);
        // Simplifies to y minus half of barWidth, the vertical centre of the bar that this row
        // would otherwise have.
        float medianPriceMiddleY = (medianPriceY + (medianPriceY - barWidth)) / 2;

        GraphicHelper.drawDashedHorizontal(canvas, paint, 0, width, medianPriceMiddleY, 6, 6);
        drawMedianLabel(canvas, paint, value, medianPriceMiddleY, width, height);
    }

    /**
     * Draw this component.
     *
     * @param canvas The Android View Canvas.
     */
    void draw(Canvas canvas, Paint paint, float width, float height, float barWidth, int colorUp, int colorDown, int colorMedianPrice) {
        try {
            // Nothing is drawn, not even the frame, until a bean with price levels is set.
            if (bean == null || bean.getPrices() == null) {
                return;
            }

            drawBackground(canvas, paint, width, height);
            drawPriceLabels(canvas, paint, bean.getRangeStart(), bean.getRangeEnd(), width, height);

            int startIndex = findStartIndex();
            int endIndex = findEndIndex();
            int maxVolumeIndex = findMaxVolumeIndex();

            int dataLength = endIndex - startIndex + 1;

            float medianPrice = getMedianPrice();
            // Range start maps to y 0 and range end maps to the full height, which is why range
            // start is the top label.
            float scaleY = height / (bean.getRangeStart() - bean.getRangeEnd());
            for (int i = 0; i < dataLength; ++i) {
                // A row gets the median line when the median lies between its level (inclusive)
                // and the next level (exclusive). Because the median is itself one of the levels,
                // this picks that level's row. The last level never qualifies, because it has no
                // next level.
                if (startIndex + i + 1 < bean.getPrices().length && bean.getPrices()[startIndex + i] <= medianPrice && bean.getPrices()[startIndex + i + 1] > medianPrice) {
                    drawHighlightLine(canvas, paint, i, startIndex, medianPrice, width, height, scaleY, barWidth, colorMedianPrice);
                } else {
                    drawVolumeBar(canvas, paint, i, maxVolumeIndex, startIndex, width, height, scaleY, barWidth, colorUp, colorDown);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
