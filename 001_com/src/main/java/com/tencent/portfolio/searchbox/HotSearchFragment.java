/*
 * Supplies hot-stock and search-history data to the base hot-search screen and decides what
 * happens when a stock is tapped. Hot stocks come from the shared HotStockDataKeeper singleton.
 * setupAdapter registers this fragment as a listener, refreshData asks the keeper to fetch, and
 * onDataUpdated redraws from the keeper. release unregisters the listener and cancels the fetch,
 * so it pairs with setupAdapter. History is read from and cleared in SearchBoxData.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.hotstock.HotStockDataKeeper;
import com.tencent.portfolio.searchbox.hotstock.data.HotSearchData;

import java.util.ArrayList;

public class HotSearchFragment extends HotSearchBaseFragment implements HotStockDataKeeper.HotStockUpdateListener {

    @Override
    HotSearchData getHotSearchData() {
        return HotStockDataKeeper.INSTANCE.getHotStocks();
    }

    @Override
    void setupAdapter() {
        HotStockDataKeeper.INSTANCE.addHotStockUpdateListener(this);
    }

    @Override
    void refreshData() {
        HotStockDataKeeper.INSTANCE.requestHotStocks();
    }

    @Override
    ArrayList<BaseStockData> getHistoryData() {
        return SearchBoxData.getInstance().getSearchHistory();
    }

    @Override
    void release() {
        HotStockDataKeeper.INSTANCE.removeHotStockUpdateListener(this);
        HotStockDataKeeper.INSTANCE.cancelUpdateHotStocks();
    }

    @Override
    void onStockClicked(BaseStockData data) {
        // Working styles 1 to 5 hand the stock back to the calling activity. Style 0 opens its
        // detail page, and any other value does nothing.
        switch (getActivityWorkingStyle()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                returnStockToCaller(data);
                break;
            case 0:
                openStockDetail(data);

                // Plate entries (isHKPT or isUSPT) open a plate market list rather than a stock
                // page, and they are not added to the search history.
                if (!data.isHKPT() && !data.isUSPT()) {
                    SearchBoxData.getInstance().addSearchHistory(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    void onConfirmClear() {
        initViews();
        CBossReporter.reportEventName("base.base.history.delete.confirm.click");
    }

    @Override
    void onCancelClear() {
        CBossReporter.reportEventName("base.search.history.delete.cancel.click");
    }

    @Override
    public void onDataUpdated(HotSearchData data) {
        // Reads the keeper's current hot stocks instead of using the data passed in.
        showHotSearchData(HotStockDataKeeper.INSTANCE.getHotStocks());
    }

    private void returnStockToCaller(BaseStockData stockData) {
        if (stockData != null) {
            // Only a SearchBoxActivity host can receive the stock; in any other context the tap
            // has no effect.
            if (getContext() instanceof SearchBoxActivity) {
                ((SearchBoxActivity) getContext()).returnStockDataToCaller(stockData);
            }
        }
    }

    private void openStockDetail(BaseStockData data) {
        if (data != null) {
            // Plate entries go to the plate list; every other stock opens its detail page.
            if (data.isHKPT() || data.isUSPT()) {
                SearchHelper.openPlateMarketList((Activity) getContext(), data);
            } else {
                SearchHelper.openStockDetail((Activity) getContext(), data, true);
            }
        }

    }

    /**
     * Clears the stored history first and then shows an empty history section, so the screen
     * matches the cleared data.
     */
    private void initViews() {
        SearchBoxData.getInstance().clearSearchHistory();
        showHistory(null);
    }

    @Override
    int getSearchType() {
        return 1;
    }

    @Override
    boolean isHeaderVisible() {
        return true;
    }

    @Override
    String getDialogMessage() {
        // Prompt shown in the clear-history confirmation dialog.
        return "删除股票查询记录?";
    }

}
