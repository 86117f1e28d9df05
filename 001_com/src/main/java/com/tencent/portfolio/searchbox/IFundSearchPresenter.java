package com.tencent.portfolio.searchbox;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

interface IFundSearchPresenter {
    void search(String keyword);

    void cancelSearch();

    void setSortType(int index);

    /**
     * Whether there are results to show for the current sort type.
     */
    boolean hasResults(ArrayList<BaseStockData> allStocks);
}
