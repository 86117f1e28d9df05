/*
 * Flattens a PortfolioStockData into ContentValues for the stock table. Only the code, name and
 * comment column names are public; the other eleven are private and used only by fillStockValues,
 * which turns most numeric fields into text before storing them.
 */
package com.tencent.portfolio.groups.db.data;

import android.content.ContentValues;

import com.tencent.portfolio.mygroups.data.PortfolioStockData;

public class DBStockColumns extends PortofilioDataColumns {
    public static final String STOCK_CODE = "stock_code";
    public static final String STOCK_NAME = "stock_name";
    public static final String STOCK_COMMENT = "stock_comment";

    private static final String STOCK_TYPE = "stock_type";
    private static final String STOCK_STATUS = "stock_status";
    private static final String STOCK_PRICE = "stock_price";
    private static final String STOCK_HSL = "stock_hsl";
    private static final String STOCK_WAVE_PERCENT = "stock_wave_percent";
    private static final String STOCK_WAVE_VALUE = "stock_wave_value";
    private static final String STOCK_ISDELAY = "stock_isDelay";
    private static final String STOCK_ZXJ = "stock_zxj";

    /**
     * The constant name and the stored column name differ here: the column is total_mc.
     */
    private static final String STOCK_ORIGINALSTOCKMARKETVALUE = "total_mc";
    private static final String STOCK_BARGIN_MONEY = "bargin_money";
    private static final String STOCK_BARGIN_COUNT = "bargin_count";

    /**
     * mStockStatus goes through String.valueOf, but the price, wave, market value, hsl, bargin and
     * zsj fields use toString(), so each must be non-null or a NullPointerException stops the fill
     * before later keys are written; type, name, comment and the delay flag are put as they are.
     */
    public static void fillStockValues(PortfolioStockData stockData, ContentValues values){
        values.put(STOCK_CODE, stockData.mStockCode.toString(12));
        values.put(STOCK_NAME, stockData.mStockName);
        values.put(STOCK_TYPE, stockData.mStockType);
        values.put(STOCK_STATUS, String.valueOf(stockData.mStockStatus));
        values.put(STOCK_PRICE, stockData.mStockPrice.toString());
        values.put(STOCK_WAVE_PERCENT, stockData.mStockWavePercent.toString());
        values.put(STOCK_WAVE_VALUE, stockData.mStockWaveValue.toString());
        values.put(STOCK_ORIGINALSTOCKMARKETVALUE, stockData.mOriginalStockMarketValue.toString());
        values.put(STOCK_HSL, stockData.mStockHSL.toString());
        values.put(STOCK_BARGIN_MONEY, stockData.mBarginMoney.toString());
        values.put(STOCK_BARGIN_COUNT, stockData.mBarginCount.toString());
        values.put(STOCK_COMMENT, stockData.mStockComment);
        values.put(STOCK_ISDELAY, stockData.mIsDelay);
        values.put(STOCK_ZXJ, stockData.mStockZsj.toString());
    }
}
