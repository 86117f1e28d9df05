/*
 * Names the column keys for a stored stock row and flattens a PortfolioStockData into
 * ContentValues, keeping most numeric fields as their text form.
 */
package com.tencent.portfolio.mygroups.provider;

import android.content.ContentValues;

import com.tencent.portfolio.mygroups.data.PortfolioStockData;

public class DBStockColumns extends PortofilioDataColumns {
    /**
     * These strings are the stored column names, so changing one changes which stored column is
     * written or read under that key.
     */
    public static final String STOCK_BARGIN_COUNT = "bargin_count";
    public static final String STOCK_BARGIN_MONEY = "bargin_money";
    public static final String STOCK_CODE = "stock_code";
    public static final String STOCK_COMMENT = "stock_comment";
    public static final String STOCK_HSL = "stock_hsl";
    public static final String STOCK_IS_ALERT = "is_alert";
    public static final String STOCK_IS_DELAY = "stock_isDelay";
    public static final String STOCK_NAME = "stock_name";
    public static final String STOCK_PRICE = "stock_price";
    public static final String STOCK_STATUS = "stock_status";
    public static final String STOCK_TOTAL_MARKET_VALUE = "total_mc";
    public static final String STOCK_TYPE = "stock_type";
    public static final String STOCK_WAVE_PERCENT = "stock_wave_percent";
    public static final String STOCK_WAVE_VALUE = "stock_wave_value";
    public static final String STOCK_ZXJ = "stock_zxj";

    /**
     * The code, price, wave, market value, HSL, bargin and Zsj fields are converted with toString,
     * so each must be non-null or the call throws. Status goes through String.valueOf. Name, type
     * and comment are stored as they are, and the delay and alert flags as Boolean objects.
     */
    public static void putStockValues(PortfolioStockData stockData, ContentValues values) {
        values.put(STOCK_CODE, stockData.mStockCode.toString(12));
        values.put(STOCK_NAME, stockData.mStockName);
        values.put(STOCK_TYPE, stockData.mStockType);
        values.put(STOCK_STATUS, String.valueOf(stockData.mStockStatus));
        values.put(STOCK_PRICE, stockData.mStockPrice.toString());
        values.put(STOCK_WAVE_PERCENT, stockData.mStockWavePercent.toString());
        values.put(STOCK_WAVE_VALUE, stockData.mStockWaveValue.toString());
        values.put(STOCK_TOTAL_MARKET_VALUE, stockData.mStockMarketValue.toString());
        values.put(STOCK_HSL, stockData.mStockHSL.toString());
        values.put(STOCK_BARGIN_MONEY, stockData.mBarginMoney.toString());
        values.put(STOCK_BARGIN_COUNT, stockData.mBarginCount.toString());
        values.put(STOCK_COMMENT, stockData.mStockComment);
        values.put(STOCK_IS_DELAY, Boolean.valueOf(stockData.mIsDelay));
        // The mStockZsj field is stored under the STOCK_ZXJ key.
        values.put(STOCK_ZXJ, stockData.mStockZsj.toString());
        values.put(STOCK_IS_ALERT, Boolean.valueOf(stockData.mIsAlert));
    }
}
