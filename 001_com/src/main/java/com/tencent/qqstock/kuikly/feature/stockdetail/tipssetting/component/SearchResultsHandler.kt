/*
 * Applies a search response to the search view's loading flag and result list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult

/** 搜索结果回调 */
internal class SearchResultsHandler(private val searchView: SearchStockView) : (List<SearchStockResult>?, Boolean) -> Unit {
    override fun invoke(results: List<SearchStockResult>?, success: Boolean) {
        // This is cleared in both branches, so the empty condition can show once the list is
        // empty.
        searchView.requestLoading = false
        // A null list counts as failure even when success is true.
        if (success && results != null) {
            searchView.searchResultList.clear()
            searchView.searchResultList.addAll(results)
        } else {
            searchView.searchResultList.clear()
        }
    }
}
