/*
 * Presenter side of the add-profit/loss screen. It receives the view's date, input, type, stock
 * and submit events and answers the view's queries about dates, quotes and the auto-add setting.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import com.tencent.portfolio.common.data.BaseStockData;

interface IAddProfitLossPresenter {

    String getDateText();

    String formatDate(int year, int month, int day);

    void onSubmit();

    void onTypeSelected(int type, int orientation);

    void onInputChanged(int item, String content);

    void addStock(BaseStockData baseStockData);

    void setAutoAdd(boolean enable);

    boolean isAutoAddEnabled();

    int[] getSellDateParts();

    void loadQuote();

    int[] getCurrentDateParts();

    void reset();
}
