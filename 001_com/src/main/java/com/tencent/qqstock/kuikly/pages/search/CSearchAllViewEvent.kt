/*
 * Holds one optional callback through which the search-all tab reports a data update: whether AI
 * search can be cancelled, success, the stock list, capability, whether to show stock picking, and
 * AI data. postDataUpdate registers the callback.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchAiData

/**
 * 搜索全部Tab事件
 */
class CSearchAllViewEvent : CSearchResultBaseViewEvent() {

    /**
     * Stays null until postDataUpdate runs, so any code that invokes it has to handle the null
     * case.
     */
    var postDataUpdateHandler: ((
        isAiSearchSupportCancel: Boolean,
        isSuccess: Boolean,
        searchStocks: List<SearchStock>?,
        isCapable: Boolean,
        isShowXuangu: Boolean,
        searchAiData: SearchAiData?
    ) -> Unit)? = null

    fun postDataUpdate(
        handler: (
            isAiSearchSupportCancel: Boolean,
            isSuccess: Boolean,
            searchStocks: List<SearchStock>?,
            isCapable: Boolean,
            isShowXuangu: Boolean,
            searchAiData: SearchAiData?
        ) -> Unit
    ) {
        // Each call replaces the earlier handler, so only the latest one is kept.
        postDataUpdateHandler = handler
    }
}
