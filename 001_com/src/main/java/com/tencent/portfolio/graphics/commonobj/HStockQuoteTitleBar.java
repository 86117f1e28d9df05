/*
 * Draws the stock title row onto a Canvas: the stock name centred in its own rect, then to its
 * right the latest price in a trend colour, an optional deal label and total, and the time label
 * and value. drawQuote turns a stock's realtime record into these strings and a price trend, then
 * passes them to drawTitle. It takes the first non-null market record in the order HS, HK, US, UK,
 * WH. drawTitle can also be called directly with ready-made strings. Cell positions come from a
 * width array that the constructor reads from ScaleProxy, and each draw writes updated widths back
 * into it.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;

import java.util.Locale;

public class HStockQuoteTitleBar {
    // MARK: Variable
    private float[] cellWidths;
    private RectF bounds = new RectF();
    private Paint paint = null;
    private float textSize = 0;
    private float labelTextSize = 0;
    private float baseY = 0;

    // MARK: Constructor/Init
    public HStockQuoteTitleBar() {
        initDrawing();
    }

    private void initDrawing() {
        // drawing config
        bounds = ScaleProxy.getRectForMode(1);
        // drawTitleItems reads slots 1 to 10, with odd slots as gaps and even slots as cell
        // widths, so the array needs at least 11 entries; slot 0 is not used here.
        cellWidths = ScaleProxy.getScaledStockDashes();
        // drawing font
        textSize = bounds.height() * 0.9f;
        // The name uses textSize and every right-hand cell uses the smaller labelTextSize; a 50px
        // row gives 45 and 40.
        labelTextSize = bounds.height() * 0.8f;
        baseY = (bounds.height() * 0.5f);
        // init painter
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(255, 0, 0, 0);
    }

    public void drawQuote(Canvas canvas, BaseStockData stockCodeInfo, StockRealtimeData realtimeData, int dealType) {
        // Nothing is drawn, and the width array is left as it was, when either input is null.
        if (stockCodeInfo == null) {
            return;
        }

        if (realtimeData == null) {
            return;
        }

        String stockName = stockCodeInfo.mStockName;
        String currPrice;
        String totalBargain="";
        String time = "";
        double yesterdayPrice;
        double currentPrice=0;
        int priceStatus;
        // hasDeal stays true inside this method; only the index check at the drawTitle call can
        // turn the deal cells off.
        boolean hasDeal = true;

        // The market records are tried in a fixed order and only the first non-null one is used,
        // so if both the HS and HK records are set, the HS one is shown.
        if (null != realtimeData.realtimeLongHS) {
            // 特殊值处理
            currentPrice = realtimeData.realtimeLongHS.latestPrice.doubleValue;
            // The price shows as "--" when the status is 'D', or when it is 'U' and the price is
            // within 0.00001 of zero; the numeric currentPrice is still kept for the trend.
            if (stockCodeInfo.mStockStatus == 'D' || (stockCodeInfo.mStockStatus == 'U' && Math.abs(currentPrice) < 0.00001)) {
                currPrice = "--";
            } else {
                currPrice = realtimeData.realtimeLongHS.latestPrice.toString();
            }
            yesterdayPrice = realtimeData.realtimeLongHS.cqYesterday.doubleValue;

            // 成交量/时间
            totalBargain = GraphDataConverter.formatNumber((float) realtimeData.realtimeLongHS.totalBargain, GraphDataConverter.getChartType(stockCodeInfo), false);
            // Locale.US keeps the digits fixed whatever the device locale; hour 9 and minute 5
            // give "09:05".
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongHS.createTime.hour, realtimeData.realtimeLongHS.createTime.minute);
        } else if (null != realtimeData.realtimeLongHK) {
            // 特殊值处理
            currentPrice = realtimeData.realtimeLongHK.latestPrice.doubleValue;
            if (stockCodeInfo.mStockStatus == 'D' || (stockCodeInfo.mStockStatus == 'U' && Math.abs(currentPrice) < 0.00001)) {
                currPrice = "--";
            } else {
                currPrice = realtimeData.realtimeLongHK.latestPrice.toString();
            }
            yesterdayPrice = realtimeData.realtimeLongHK.cqYesterday.doubleValue;

            // 成交量/时间
            float totalBargainFloat = (float) realtimeData.realtimeLongHK.totalBargain;
            // For an HK index, the total is scaled by 10000 before formatting, so a raw 12.5 is
            // formatted as 125000.
            if (stockCodeInfo.isHKZS()) {
                totalBargainFloat *= 10000.0f;
            }
            totalBargain = GraphDataConverter.formatNumber(totalBargainFloat, GraphDataConverter.getChartType(stockCodeInfo), false);
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongHK.createTime.hour, realtimeData.realtimeLongHK.createTime.minute);
        } else if (null != realtimeData.realtimeLongUS) {
            // 特殊值处理
            currentPrice = realtimeData.realtimeLongUS.latestPrice.doubleValue;
            if (stockCodeInfo.mStockStatus == 'D' || (stockCodeInfo.mStockStatus == 'U' && Math.abs(currentPrice) < 0.00001)) {
                currPrice = "--";
            } else {
                currPrice = realtimeData.realtimeLongUS.latestPrice.toString();
            }
            yesterdayPrice = realtimeData.realtimeLongUS.cqYesterday.doubleValue;

            // 成交量/时间
            totalBargain = GraphDataConverter.formatNumber((float) realtimeData.realtimeLongUS.totalBargain, GraphDataConverter.getChartType(stockCodeInfo), false);
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongUS.createTime.hour, realtimeData.realtimeLongUS.createTime.minute);
        }else if (null != realtimeData.realtimeLongUK) {
            // 特殊值处理
            currentPrice = realtimeData.realtimeLongUK.latestPrice.doubleValue;
            if (stockCodeInfo.mStockStatus == 'D' || (stockCodeInfo.mStockStatus == 'U' && Math.abs(currentPrice) < 0.00001)) {
                currPrice = "--";
            } else {
                currPrice = realtimeData.realtimeLongUK.latestPrice.toString();
            }
            yesterdayPrice = realtimeData.realtimeLongUK.cqYesterday.doubleValue;

            // 成交量/时间
            totalBargain = GraphDataConverter.formatNumber((float) realtimeData.realtimeLongUK.totalBargain, GraphDataConverter.getChartType(stockCodeInfo), false);
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongUK.createTime.hour, realtimeData.realtimeLongUK.createTime.minute);
        } else if (null != realtimeData.realtimeLongWH) {
            // The WH record supplies only a time; the price and total both show "--".
            currPrice = "--";
            totalBargain = "--";
            yesterdayPrice = 0;
            currentPrice = -1;
            time = String.format(Locale.US, "%02d:%02d", realtimeData.realtimeLongWH.createTime.hour, realtimeData.realtimeLongWH.createTime.minute);
        } else {
            // With no record at all, the price and time are empty, totalBargain keeps its initial
            // "" and currentPrice stays 0, so the trend below comes out as 0.
            currPrice = "";
            yesterdayPrice = 0;
            time = "";
        }

        // A price within 0.00001 of zero counts as flat before any comparison; otherwise, for
        // example, 10.5 against 10.2 gives 1 and 10.2 against 10.5 gives -1.
        if (Math.abs(currentPrice) < 0.00001) {
            priceStatus = 0;
        } else if(currentPrice>yesterdayPrice) {
            priceStatus = 1;
        } else if(currentPrice<yesterdayPrice){
            priceStatus = -1;
        }else {
            priceStatus = 0;
        }

        // UK index and FTSE stocks have their deal cells turned off; every other stock passes
        // hasDeal through.
        drawTitle(canvas, stockName, currPrice, (byte) priceStatus, totalBargain, time, dealType, stockCodeInfo.isUKZS() || stockCodeInfo.isFTSE() ? false : hasDeal);
    }

    // MARK: Public Functions
    public void drawTitle(Canvas canvas, String stockName, String currPrice, byte priceStatus, String totalBargain, String time, int dealType, boolean hasDeal) {
        drawTitleItems(canvas, stockName, currPrice, priceStatus, totalBargain, time, dealType, hasDeal);
    }

    // MARK: Private Functions
    private void drawTitleItems(Canvas canvas, String stockName, String currPrice, byte priceStatus, String totalBargain, String time, int dealType, boolean hasDeal) {
        // travel offsets and items
        RectF splitRect = ScaleProxy.getCenteredRect();
        // Only the horizontal extent comes from ScaleProxy's centred rect; its top and bottom are
        // set to the row's, so the name shares the row's vertical span.
        splitRect.top = bounds.top;
        splitRect.bottom = bounds.bottom;
        CommonHelper.drawTextCenter(canvas, paint, textSize, baseY, stockName, splitRect, ColorFontStyle.whiteColor);
        int priceColor = ColorFontStyle.whiteTextColor;
        if (priceStatus > 0) {
            priceColor = ColorFontStyle.riseColor;
        } else if (priceStatus < 0) {
            priceColor = ColorFontStyle.fallColor;
        }

        // The right-hand cells start after the stock rect's right slot plus the gap in slot 1.
        float rightOffset = ScaleProxy.getStockRectRightSlot().right + cellWidths[1];
        cellWidths[2] = CommonHelper.drawTextWithLimit(canvas, paint, this.labelTextSize, baseY, currPrice, priceColor, bounds, rightOffset, cellWidths[2]);
        rightOffset += cellWidths[2] + cellWidths[3];
        // When hasDeal is false, slots 4 to 7 keep their last values and the time cells move left
        // by their widths and gaps.
        if (hasDeal) {
            if (dealType == 0) {
                cellWidths[4] = CommonHelper.drawTextWithLimit(canvas, paint, this.labelTextSize, baseY, "成交", -7761512, bounds, rightOffset, cellWidths[4]);
            } else {
                // A dealType of 1 picks the first suffixed label and any other non-zero value
                // picks the second; the span with factor 0.5 covers only the third character
                // (start 2 up to length 3).
                String str = dealType == 1 ? "成交竞" : "成交固";
                SpannableString spannableText = new SpannableString(str);
                spannableText.setSpan(new AntiRelativeSizeSpan(0.5f), 2, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cellWidths[4] = CommonHelper.drawSpannableTextWithLimit(canvas, paint, this.labelTextSize, baseY, spannableText, -7761512, bounds, rightOffset, cellWidths[4]);
            }
            rightOffset += cellWidths[4] + cellWidths[5];
            cellWidths[6] = CommonHelper.drawTextWithLimit(canvas, paint, this.labelTextSize, baseY, totalBargain, ColorFontStyle.whiteColor, bounds, rightOffset, cellWidths[6]);
            rightOffset += cellWidths[6] + cellWidths[7];
        }

        cellWidths[8] = CommonHelper.drawTextWithLimit(canvas, paint, this.labelTextSize, baseY, "时间", -7761512, bounds, rightOffset, cellWidths[8]);
        rightOffset += cellWidths[8] + cellWidths[9];
        // Slot 10's returned width is stored for the next draw but adds nothing to the offset,
        // since no cell follows it.
        cellWidths[10] = CommonHelper.drawTextWithLimit(canvas, paint, this.labelTextSize, baseY, time, ColorFontStyle.whiteColor, bounds, rightOffset, cellWidths[10]);
    }
}
