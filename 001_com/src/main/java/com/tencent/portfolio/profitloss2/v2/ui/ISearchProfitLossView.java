/*
 * Search screen callbacks: toggle the clear button and receive the result stocks together with a
 * hot-quote string.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

public interface ISearchProfitLossView {

    void showClearImage(boolean showClear);

    void updateSearchResultData(ArrayList<BaseStockData> baseStockDataArrayList, String hotQuoteStr);
}
