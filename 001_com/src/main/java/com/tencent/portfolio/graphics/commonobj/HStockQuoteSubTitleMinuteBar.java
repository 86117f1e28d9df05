/*
 * Draws one row of the minute chart's subtitle onto a Canvas: the time, the price label and value,
 * the change label and value, an optional deal label and total, and then the average-price label
 * and value. The constructor reads the row's rect (mode 2) and a width array from ScaleProxy once.
 * Each draw walks that array from left to right, adding each cell's width and the gap after it to
 * an x offset. The price and the change share one trend colour, and the average price has its own.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;

public class HStockQuoteSubTitleMinuteBar {
    // MARK: Variable
    private float[] cellWidths;
    private RectF bounds = new RectF();
    private Paint paint = null;
    private float textSize = 0;
    private float baseY = 0;

    // MARK: Constructor/Init
    public HStockQuoteSubTitleMinuteBar() {
        initDrawing();
    }

    private void initDrawing() {
        // drawing config
        bounds = ScaleProxy.getRectForMode(2);
        // Even slots hold cell widths and odd slots hold the gap after each cell;
        // drawSubTitleItems reads up to slot 16, so the array needs at least 17 entries.
        cellWidths = ScaleProxy.getScaledStockDashesAlt();
        // drawing font
        textSize = bounds.height() * 0.9f;
        baseY = (bounds.height() * 0.5f);
        // init painter
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(255, 0, 0, 0);
    }

    // MARK: Public Functions
    public void drawSubTitle(Canvas canvas, String time, byte priceTrend, String price, String priceChange, String totalBargain, String avgPrice, byte avgTrend, int bVol, boolean containsTotalDeal) {
        drawSubTitleItems(canvas, time, priceTrend, price, priceChange, totalBargain, avgPrice, avgTrend, bVol, containsTotalDeal);
    }

    // MARK: Private Functions
    private void drawSubTitleItems(Canvas canvas, String time, byte priceTrend, String price, String priceChange, String totalBargain, String avgPrice, byte avgTrend, int bVol, boolean containsTotalDeal) {
        // travel offsets and items
        int priceColor = ColorFontStyle.whiteTextColor;
        // Only the sign of the trend counts: positive takes the rise colour, negative takes the
        // fall colour, and zero keeps the white text colour.
        if (priceTrend > 0) {
            priceColor = ColorFontStyle.riseColor;
        } else if (priceTrend < 0) {
            priceColor = ColorFontStyle.fallColor;
        }

        int avgColor = ColorFontStyle.whiteTextColor;
        if (avgTrend > 0) {
            avgColor = ColorFontStyle.riseColor;
        } else if (avgTrend < 0) {
            avgColor = ColorFontStyle.fallColor;
        }

        float offset = 0;
        // drawTextWithLimit returns a width that is stored back into the even slot, so each cell's
        // width can change between draws and later cells shift with it.
        cellWidths[0] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY, time, ColorFontStyle.whiteColor, bounds, offset, cellWidths[0]);
        // The next cell starts after this cell's width plus the gap in the following odd slot; for
        // example, a time width of 50 and a gap of 8 put the price label at x 58.
        offset += cellWidths[0] + cellWidths[1];
        cellWidths[2] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY, "价格", -7761512, bounds, offset, cellWidths[2]);
        offset += cellWidths[2] + cellWidths[3];
        cellWidths[4] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY, price, priceColor, bounds, offset, cellWidths[4]);
        offset += cellWidths[4] + cellWidths[5];
        cellWidths[6] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY, "涨跌", -7761512, bounds, offset, cellWidths[6]);
        offset += cellWidths[6] + cellWidths[7];
        cellWidths[8] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY, priceChange, priceColor, bounds, offset, cellWidths[8]);
        offset += cellWidths[8] + cellWidths[9];

        // Without the total deal, slots 10 to 13 are neither drawn nor added to the offset, so the
        // average-price cells move left by those widths and gaps.
        if (containsTotalDeal) {
            if (bVol == 0) {
                cellWidths[10] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY, "成交", -7761512, bounds, offset, cellWidths[10]);
            } else {
                // A bVol of 1 picks the first suffixed label and any other non-zero value picks
                // the second; the span with factor 0.5 covers only the third character (start 2 up
                // to length 3).
                String str = bVol == 1 ? "成交竞" : "成交固";
                SpannableString spannableText = new SpannableString(str);
                spannableText.setSpan(new AntiRelativeSizeSpan(0.5f), 2, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cellWidths[10] = CommonHelper.drawSpannableTextWithLimit(canvas, paint, textSize, baseY, spannableText, -7761512, bounds, offset, cellWidths[10]);
            }
            offset += cellWidths[10] + cellWidths[11];
            cellWidths[12] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY, totalBargain, ColorFontStyle.defaultTextColor, bounds, offset, cellWidths[12]);
            offset += cellWidths[12] + cellWidths[13];
        }

        cellWidths[14] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY, "均价", -7761512, bounds, offset, cellWidths[14]);
        offset += cellWidths[14] + cellWidths[15];
        // The last value's returned width is stored for the next draw but adds nothing to the
        // offset, since no cell follows it.
        cellWidths[16] = CommonHelper.drawTextWithLimit(canvas, paint, textSize, baseY, avgPrice, avgColor, bounds, offset, cellWidths[16]);
    }
}
