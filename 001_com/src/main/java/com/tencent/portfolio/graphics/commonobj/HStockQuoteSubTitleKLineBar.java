/*
 * Draws one row of quote figures in the ScaleProxy mode-2 rect: the title, then label/value pairs
 * for high, open, low, close and change, and after them turnover or open interest. Items are
 * placed left to right. Each drawTextWithLimit call gets a limit from an even entry of positions,
 * and the value it returns is written back to that entry. The next x is then the previous x plus
 * that entry and the odd entry after it. The rect and text sizes are taken once at construction,
 * while positions is fetched again at the start of every draw.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;

public class HStockQuoteSubTitleKLineBar {
    private Paint paint = null;
    /**
     * Even entries are the per-item limits, overwritten by what each draw call returns; odd
     * entries are the gaps added after each item. At least 25 entries are read.
     */
    private float[] positions;
    private RectF rect = new RectF();
    private float textHeight = 0.0F;
    private float gap = 0.0F;

    public HStockQuoteSubTitleKLineBar() {
        initLayout();
    }

    private void initLayout() {
        this.rect = ScaleProxy.getRectForMode(2);

        this.positions = ScaleProxy.getScaledStockDashesAlt();

        // Text is 90% of the bar height, and the gap passed with it is half the height.
        this.textHeight = (this.rect.height() * 0.9F);
        this.gap = (this.rect.height() * 0.5F);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);

        this.paint.setARGB(255, 0, 0, 0);
    }

    /**
     * showTurnover takes precedence: the open-interest pair appears only when turnover is not
     * shown and openInterest is non-empty. colorFlags is read one hex digit per value, from the
     * top digit (high) down to the fifth (change).
     */
    public void draw(Canvas canvas, boolean showTurnover, String title, int colorFlags, String high, String open, String low, String close, String change, String turnover, String openInterest) {
        this.positions = ScaleProxy.getScaledStockDashesAlt();
        RectF barRect = this.rect;
        // The title starts at x 0. Example: if this call returns 80 and positions[1] is 10, the
        // high label starts at x 90.
        this.positions[0] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, title, ColorFontStyle.defaultTextColor, barRect, 0.0F, this.positions[0]);
        float highLabelX = this.positions[0] + this.positions[1] + 0.0F;
        // Labels use the fixed grey −7761512, and only the values after them take the colours
        // worked out from colorFlags.
        this.positions[2] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, "高", -7761512, barRect, highLabelX, this.positions[2]);

        // Each nibble of colorFlags selects a value's color: 2 for rise, 0 for fall, otherwise neutral
        int valueColor = ColorFontStyle.whiteTextColor;
        if ((0xF0000000 & colorFlags) == 536870912) valueColor = ColorFontStyle.riseColor;
        else if ((0xF0000000 & colorFlags) == 0) valueColor = ColorFontStyle.fallColor;
        float highValueX = highLabelX + (this.positions[2] + this.positions[3]);
        this.positions[4] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, high, valueColor, barRect, highValueX, this.positions[4]);
        float openLabelX = highValueX + (this.positions[4] + this.positions[5]);
        this.positions[6] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, "开", -7761512, barRect, openLabelX, this.positions[6]);

        valueColor = ColorFontStyle.whiteTextColor;
        if ((colorFlags & 0xF000000) == 33554432) valueColor = ColorFontStyle.riseColor;
        else if ((colorFlags & 0xF000000) == 0) valueColor = ColorFontStyle.fallColor;
        float openValueX = openLabelX + (this.positions[6] + this.positions[7]);
        this.positions[8] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, open, valueColor, barRect, openValueX, this.positions[8]);
        float lowLabelX = openValueX + (this.positions[8] + this.positions[9]);
        this.positions[10] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, "低", -7761512, barRect, lowLabelX, this.positions[10]);

        valueColor = ColorFontStyle.whiteTextColor;
        if ((colorFlags & 0xF00000) == 2097152) valueColor = ColorFontStyle.riseColor;
        else if ((colorFlags & 0xF00000) == 0) valueColor = ColorFontStyle.fallColor;
        float lowValueX = lowLabelX + (this.positions[10] + this.positions[11]);
        this.positions[12] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, low, valueColor, barRect, lowValueX, this.positions[12]);
        float closeLabelX = lowValueX + (this.positions[12] + this.positions[13]);
        this.positions[14] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, "收", -7761512, barRect, closeLabelX, this.positions[14]);

        valueColor = ColorFontStyle.whiteTextColor;
        if ((colorFlags & 0xF0000) == 131072) valueColor = ColorFontStyle.riseColor;
        else if ((colorFlags & 0xF0000) == 0) valueColor = ColorFontStyle.fallColor;
        float closeValueX = closeLabelX + (this.positions[14] + this.positions[15]);
        this.positions[16] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, close, valueColor, barRect, closeValueX, this.positions[16]);
        float changeLabelX = closeValueX + (this.positions[16] + this.positions[17]);
        this.positions[18] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, "涨跌", -7761512, barRect, changeLabelX, this.positions[18]);

        valueColor = ColorFontStyle.whiteTextColor;
        if ((colorFlags & 0xF000) == 8192) valueColor = ColorFontStyle.riseColor;
        else if ((colorFlags & 0xF000) == 0) valueColor = ColorFontStyle.fallColor;
        float changeValueX = changeLabelX + (this.positions[18] + this.positions[19]);
        this.positions[20] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, change, valueColor, barRect, changeValueX, this.positions[20]);
        // Turnover and open-interest values are always drawn in the neutral white, with no flag
        // digit of their own.
        if (showTurnover) {
            float extraLabelX = changeValueX + (this.positions[20] + this.positions[21]);
            this.positions[22] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, "换手", -7761512, barRect, extraLabelX, this.positions[22]);

            valueColor = ColorFontStyle.whiteTextColor;
            // Same sum as the open-interest branch, written in a different order.
            float extraValueX = this.positions[22] + this.positions[23] + extraLabelX;
            this.positions[24] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, turnover, valueColor, barRect, extraValueX, this.positions[24]);
        }
        else if (!TextUtils.isEmpty(openInterest)) {
            float extraLabelX = changeValueX + (this.positions[20] + this.positions[21]);
            this.positions[22] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, "持仓", -7761512, barRect, extraLabelX, this.positions[22]);

            valueColor = ColorFontStyle.whiteTextColor;
            float extraValueX = extraLabelX + (this.positions[22] + this.positions[23]);
            this.positions[24] = CommonHelper.drawTextWithLimit(canvas, this.paint, this.textHeight, this.gap, openInterest, valueColor, barRect, extraValueX, this.positions[24]);
        }
    }
}
