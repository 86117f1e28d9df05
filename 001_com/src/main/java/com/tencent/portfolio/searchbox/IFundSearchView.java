/*
 * Callback that receives fund search results together with the keyword that produced them.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

interface IFundSearchView {

    void showFundResults(ArrayList<BaseStockData> stockDataList, String keyWord);
}
