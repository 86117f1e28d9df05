/*
 * Callbacks that a trade page supplies to shared code for pushing stock data, building alert
 * dialogs, showing messages, reporting order updates, reloading the page and exposing the current
 * trader.
 */
package com.tencent.portfolio.trade.hk.ui;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;

/**
 * Description: 一些交易页面和 common包的回调放在这里
 */
public interface ITradeLogicCallback {
    /**
     * priceDecimalLength travels with the stock data, so the page receives both together.
     */
    void updateStockData(BaseStockData stockData, int priceDecimalLength);

    CommonAlertDialog createAlertDialog(String dialogText, String warningInfo);

    void showMessage(String msg, String title);

    void onOrderUpdated(MidWareTradeOrder Order);

    void refreshPage();

    HKTraderInfo getCurrentHKTraderInfo();

}
