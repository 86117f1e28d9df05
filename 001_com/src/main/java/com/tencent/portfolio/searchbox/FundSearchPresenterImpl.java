/*
 * Runs keyword searches for the fund tab and filters the hits by fund kind before passing them to
 * the view. search records the keyword and starts a query through SearchCallCenter. A successful
 * result is kept in allStocks, filtered into filteredStocks by the current sortType, and handed to
 * view.showFundResults. A later setSortType refilters the kept results without running a new
 * query.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.util.ArrayList;

/**
 * 基金搜索结果接口的实现类
 */
class FundSearchPresenterImpl implements IFundSearchPresenter {

    /**
     * The latest keyword searched; results for any other keyword are ignored.
     */
    private String keyword;
    /**
     * 0 means all, 1 means funds not off-exchange, 2 means off-exchange funds; this value is read
     * by filterStocks and hasResults.
     */
    private int sortType = 0;

    private ArrayList<BaseStockData> allStocks = new ArrayList<>();
    /**
     * Refilled in place and passed to the view as the same list object each time.
     */
    private ArrayList<BaseStockData> filteredStocks = new ArrayList<>();

    private IFundSearchView view;

    FundSearchPresenterImpl(IFundSearchView view) {
        this.view = view;
    }

    @Override
    public void cancelSearch() {
        SearchCallCenter.getInstance().cancelKeySearch();
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        SearchCallCenter.getInstance().searchKey(keyword, 5, 1, 0, 0, new SearchCallCenter.SearchResultListener() {
            @Override
            public void onSucceeded(String keyword, Object result) {
                onSearchResult(keyword, result);
            }

            @Override
            public void onFailed(String keyword, int searchCallReqID, int index) {
            }
        });
    }

    /**
     * {@inheritDoc}
     *
     * @param index 排序方式的索引  0为全部 1为场内基金 2为场外基金
     */
    @Override
    public void setSortType(int index) {
        // An unchanged index does nothing, so tab changes echoed by linked bars don't refilter
        // twice.
        if (sortType != index) {
            applySortType(index);
        }
    }

    @Override
    public boolean hasResults(ArrayList<BaseStockData> allStocks) {
        // The parameter shadows the field. Under filter 0 the list given decides; under any other
        // filter the unfiltered results decide.
        if (sortType == 0) {
            return allStocks != null && allStocks.size() > 0;
        }
        return this.allStocks != null && this.allStocks.size() > 0;
    }

    private void onSearchResult(String keyword, Object result) {
        // A response for an older keyword, or a null result, is dropped, so only the latest search
        // reaches the view.
        if (!keyword.equals(this.keyword) || result == null) {
            return;
        }

        SearchResultData searchResultData = (SearchResultData)result;
        if (searchResultData.stockList != null) {
            // allStocks now refers to the result's own list.
            allStocks = searchResultData.stockList;
        } else {
            allStocks.clear();
        }

        filterStocks();

        if (view != null) {
            view.showFundResults(filteredStocks, this.keyword);
        }
    }

    /**
     * 刷新filteredStocks的数据
     */
    private void filterStocks() {
        // Filter 1 keeps funds whose isOffsiteFund is false, and filter 2 keeps those whose
        // isOffsiteFund is true; non-funds are dropped by both. A value outside 0 to 2 leaves
        // filteredStocks as it was.
        if (sortType == 0) { //全部
            filteredStocks.clear();
            filteredStocks.addAll(allStocks);
        } else if (sortType == 1) { // 场内基金
            filteredStocks.clear();
            for (BaseStockData data:allStocks) {
                if (data.isJJ() && !data.isOffsiteFund()) {
                    filteredStocks.add(data);
                }
            }
        } else if (sortType == 2) { // 场外基金
            filteredStocks.clear();
            for (BaseStockData data:allStocks) {
                if (data.isJJ() && data.isOffsiteFund()) {
                    filteredStocks.add(data);
                }
            }
        }
    }

    /**
     * The fund list's footer, as FundSearchFragment builds it: the no-more text for the filtered
     * results (only 50 are shown from 50 on) and the link to strategy fund picking or the fund list.
     */
    SearchBaseFragmentFooterViewInfo getFooterViewInfo() {
        SearchBaseFragmentFooterViewInfo info = new SearchBaseFragmentFooterViewInfo();
        info.setNoMoreDataStr(filteredStocks.size() >= 50 ? "仅展示50条搜索结果" : "没有更多了");
        info.setShowJumpInfo(true);
        info.setJumpInfoStr(FundSearchFragment.getFooterLinkText());
        info.setJumpInfoUrl(FundSearchFragment.getFooterLinkUrl());
        info.setJumpInfoClickEvent(RemoteControlAgentCenter.getInstance().hasTradeEntry()
                ? "jichu.sousuoye.fundtab.bottom_click_to_xuanjitab" : "jichu.sousuoye.fundtab.bottom_click_to_fundtab");
        return info;
    }

    private void applySortType(int index) {
        // sortType is stored before filtering because filterStocks reads it.
        sortType = index;
        filterStocks();
        if (view != null) {
            view.showFundResults(filteredStocks, keyword);
        }
    }
}
