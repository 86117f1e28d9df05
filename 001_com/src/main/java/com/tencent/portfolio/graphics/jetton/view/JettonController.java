/*
 * Draws a horizontal volume-by-price chart onto a canvas for the bean set through setJettonBean,
 * using the offsets from setOffsets as pixel margins inside the frame. drawChart first draws the
 * frame and the max and min price labels. It then takes the levels priced between the bean's min
 * and max, maps each price to a y position with one shared pixels-per-price scale, and draws a bar
 * whose length is relative to the largest volume in that range. The level where the median price
 * falls is drawn instead as a dashed line with a price tag. Each drawing step sets up the shared
 * Paint for itself.
 */
package com.tencent.portfolio.graphics.jetton.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;


public class JettonController {

    private JettonBean jettonBean;

    /**
     * These margins keep space free above and below the plotted price range; both the y mapping
     * and the labels subtract them.
     */
    private float offsetTop;
    private float offsetBottom;

    public void setJettonBean(JettonBean jettonBean) {
        this.jettonBean = jettonBean;
    }

    public void setOffsets(float offsetTop, float offsetBottom) {
        this.offsetTop = offsetTop;
        this.offsetBottom = offsetBottom;
    }


    void drawChart(Canvas canvas, Paint paint, float width, float height, float strokeWidth
            , int bullishColor, int bearishColor, int priceLineColor
    ) {
        try {
            if (jettonBean == null || jettonBean.getPrices() == null) {
                return;
            }

            drawFrame(canvas, paint, width, height);
            drawLabels(canvas, paint, jettonBean.getMaxPrice(), jettonBean.getMinPrice(), width, height);
            int startIndex = getStartIndex();
            int endIndex = getEndIndex();
            int maxVolumeIndex = getMaxVolumeIndex();
            // This is the number of levels from startIndex to endIndex inclusive. Prices 10 to 15
            // at indexes 0 to 5 with a range of 11 to 14 give start 1 and end 4, so 4 levels.
            int count = endIndex - startIndex + 1;
            float priceLinePrice = getCurrentPrice();
            // Pixels per price unit over the height left between the offsets. A 200 px view with 5
            // px offsets and prices from 10 to 20 gives 190 / 10 = 19 px per unit.
            float heightScale = (height - offsetTop - offsetBottom) / (jettonBean.getMaxPrice() - jettonBean.getMinPrice());
            for (int i = 0; i < count; i++) {
                // the bar whose price range contains the median price is drawn as a dashed marker line
                if ((startIndex + i + 1) < jettonBean.getPrices().length
                        && (jettonBean.getPrices()[startIndex + i] <= priceLinePrice)
                        && (jettonBean.getPrices()[startIndex + i + 1] > priceLinePrice)) {
                    drawPriceMarker(canvas, paint, i, startIndex, priceLinePrice, width, height, offsetBottom, heightScale, strokeWidth, priceLineColor);
                } else {
                    drawVolumeBar(canvas, paint, i, maxVolumeIndex, startIndex, width, height, offsetBottom, heightScale, strokeWidth, bullishColor, bearishColor);
                }

            }
        } catch (Exception e) {
            // Any exception thrown while drawing is printed, and the rest of the chart for this
            // pass is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Returns the first level priced at or above the min price, or -1. With ascending prices, this
     * index and the one from getEndIndex bound the levels inside min and max.
     */
    private int getStartIndex() {
        if (jettonBean != null) {
            return findIndexAtOrAbove(jettonBean.getPrices(), jettonBean.getMinPrice());
        }
        return -1;
    }

    private int getEndIndex() {
        if (jettonBean != null && jettonBean.getPrices() != null) {
            return findIndexAtOrBelow(jettonBean.getPrices(), jettonBean.getMaxPrice());
        } else {
            return -1;
        }
    }

    private int findIndexAtOrAbove(float[] arrays, float value) {
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i] >= value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from the back, so it returns the highest index whose value is at or below value, or
     * -1.
     */
    private int findIndexAtOrBelow(float[] arrays, float value) {
        for (int i = arrays.length - 1; i >= 0; i--) {
            if (arrays[i] <= value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the largest value in the inclusive range. On ties the earliest index is
     * kept, because only a strictly greater value replaces it. An empty array, a reversed range or
     * an end past the array gives -1.
     */
    private int findMaxIndexInRange(float[] arrays, int indexStart, int indexEnd) {
        int maxIndex = -1;
        if (arrays != null && arrays.length > 0
                && indexStart <= indexEnd
                && indexStart < arrays.length
                && indexEnd < arrays.length) {
            float max = -Float.MAX_VALUE;
            for (int i = indexStart; i <= indexEnd; i++) {
                if (arrays[i] > max) {
                    max = arrays[i];
                    maxIndex = i;
                }
            }
        }
        return maxIndex;
    }

    private int getMaxVolumeIndex() {
        if (jettonBean != null) {
            int startIndex = getStartIndex();
            int endIndex = getEndIndex();
            return findMaxIndexInRange(jettonBean.getVolumes(), startIndex, endIndex);
        }
        return -1;
    }

    /**
     * The marker uses the bean's median price, not its current price; the current price only
     * decides bar colors.
     */
    private float getCurrentPrice() {
        if (jettonBean != null) {
            return this.jettonBean.getMedianPrice();
        }
        return -1;
    }

    /**
     * Outlines the whole view and draws a rule at offsetTop, separating the top margin from the
     * plot.
     */
    private void drawFrame(Canvas canvas, Paint paint, float width, float height) {
        paint.setColor(SkinResourcesUtils.getColor(R.color.stock_graph_frame_line_color));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawRect(0, 0, width, height, paint);
        canvas.drawLine(0, offsetTop, width, offsetTop, paint);
    }

    /**
     * Writes the max price at the top right just below offsetTop and the min price at the bottom
     * right just above offsetBottom. Each label has two decimals and its right edge sits 10 px in
     * from the view edge.
     */
    private void drawLabels(Canvas canvas, Paint paint, float maxValue, float minValue, float width, float height) {

        Resources res = PConfigurationCore.sApplicationContext.getResources();
        float tSize = res.getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(tSize);
        paint.setColor(0xff899198);
        Rect tRect = new Rect();
        String text = GraphicHelper.formatValue(2, maxValue);
        paint.getTextBounds(text, 0, text.length(), tRect);
        int textWidth = Math.round(tRect.width());
        int textHeight = Math.round(tRect.height());
        float top = offsetTop + 10;
        RectF displayContent = new RectF(width - 10 - textWidth, top, width - 10, top + textHeight);

        GraphicHelper.drawCenteredTextMuted(canvas, paint, displayContent, text);

        paint.getTextBounds(text, 0, text.length(), tRect);
        textWidth = Math.round(tRect.width());
        textHeight = Math.round(tRect.height());
        float bottom = height - 10;
        displayContent = new RectF(width - 10 - textWidth, bottom - textHeight - offsetBottom, width - 10, bottom - offsetBottom);
        text = GraphicHelper.formatValue(2, minValue);
        GraphicHelper.drawCenteredTextMuted(canvas, paint, displayContent, text);
    }

    private void drawPriceMarker(Canvas canvas, Paint paint, int index, int startIndex, float currentPrice, float width, float height,
                                 float offsetBottom, float heightScale, float strokeWidth, int priceLineColor) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(priceLineColor);
        // Uses the same mapping as the bars: the min price sits at height - offsetBottom, and each
        // price unit moves up by heightScale.
        float value = height - offsetBottom - (jettonBean.getPrices()[startIndex + index] - jettonBean.getMinPrice()) * heightScale;
        // This equals value - strokeWidth / 2, the vertical middle of the band a bar at this level
        // would fill, so the dashed line runs through it.
        value = (value - strokeWidth + value) / 2;
        GraphicHelper.drawDashedHorizontal(canvas, paint, 0, width, value, 6, 6);
        drawAverageLabel(canvas, paint, currentPrice, value, width, height);
    }

    private void drawVolumeBar(Canvas canvas, Paint paint, int index, int maxVolumeIndex, int startIndex, float width, float height,
                               float offsetBottom, float heightScale, float strokeWidth, int bullishColor, int bearishColor) {
        if (jettonBean == null || jettonBean.getVolumes() == null
                || jettonBean.getPrices() == null) {
            return;
        }
        float byId = jettonBean.getPrices()[startIndex + index];
        float heightValue = height - offsetBottom - (byId - jettonBean.getMinPrice()) * heightScale;
        float top = heightValue - strokeWidth;
        // Bar length scales with volume against the largest volume in range, so the largest bar
        // spans the full width. Volume 30 against a max of 60 in a 300 px view gives 150 px; the
        // bar is strokeWidth tall and ends at the level's y.
        float right = jettonBean.getVolumes()[startIndex + index] * width / jettonBean.getVolumes()[maxVolumeIndex];

        // Levels at or above the bean's current price take the bullish color, and the rest take
        // the bearish one.
        int color = (byId >= jettonBean.getCurrentPrice() ? bullishColor : bearishColor);
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(0, top, right, heightValue, paint);
    }

    private void drawAverageLabel(Canvas canvas, Paint paint, float price, float y, float width, float height) {

        Resources res = PConfigurationCore.sApplicationContext.getResources();
        float tSize = res.getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(tSize);
        paint.setColor(0xff899198);
        Rect tRect = new Rect();
        String text = GraphicHelper.formatValue(2, price);
        paint.getTextBounds(text, 0, text.length(), tRect);
        double joint = 0.2;
        // The tag box is 20% wider and 40% taller than the text bounds to pad the price. A 50 by
        // 10 text gives a 60 by 14 box.
        int priceWidth = (int) (tRect.width() * (1 + joint));
        int priceHeight = (int) (tRect.height() * (1 + joint * 2));
        int right = 2;
        float priceRight = width - right;
        float priceLeft = priceRight - priceWidth;
        // The tag normally sits just above the line at y. If that would cross the top edge, it
        // starts at y instead, below the line.
        float priceTop = y - priceHeight;
        if (priceTop < 1e-6) {
            priceTop = y;
        }
        float priceBottom = priceTop + priceHeight;
        // A tag that still falls outside the view, such as one extending past height, is not
        // drawn.
        if (priceTop < 1e-6 || priceBottom > height) {
            return;
        }
        paint.setColor(SkinResourcesUtils.getColor(R.color.stockdetails_chouma_avarage_price_text_bg_color));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(priceLeft, priceTop, priceRight, priceBottom, paint);
        CommonHelper.drawTextCenter(canvas, paint, tSize, tSize,
                text,
                new RectF(priceLeft, priceTop, priceRight, priceBottom),
                SkinResourcesUtils.getColor(R.color.stockdetails_chouma_avarage_price_text_color));
    }
}
