/*
 * Callbacks for trade logic: build an alert dialog, supply the current trader info, report a
 * submitted order or a selected stock, trigger a refresh, and show a message.
 */
package com.tencent.portfolio.tradehk.ui;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.MidWareTradeOrder;

public interface ITradeLogicCallback {
    CommonAlertDialog createAlertDialog(String title, String message);

    HKTraderInfo getCurrentHKTraderInfo();

    void onOrderSubmitted(MidWareTradeOrder midWareTradeOrder);

    void onStockSelected(BaseStockData baseStockData, int i);

    void refresh();

    void showMessage(String title, String message);
}
