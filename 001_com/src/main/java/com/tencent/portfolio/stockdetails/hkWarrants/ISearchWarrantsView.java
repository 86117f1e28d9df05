/*
 * View contract for search: toggles the clear icon, shows a toast message, and receives the result
 * stock list together with its key string.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

interface ISearchWarrantsView {
    public abstract void showClearImage(boolean visible);
    public abstract void showToast(final String toastString);

    public abstract void updateSearchResultData(final ArrayList<BaseStockData> stockList, String key);
}
