package com.tencent.portfolio.searchbox;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

interface IFundSearchPresenter {
    void onQueryChanged(String query);

    void onSearchCleared();

    void onTabSelected(int index);

    /**
     * Returns whether the results were consumed; the meaning of the flag rests with the
     * implementer.
     */
    boolean handleResults(ArrayList<BaseStockData> results);
}
