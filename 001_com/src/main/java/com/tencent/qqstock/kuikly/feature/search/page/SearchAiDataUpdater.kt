/*
 * Copies one search result's flags, correction stocks and AI data onto the search page in a single
 * call, so callers push all of that state together.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

class SearchAiDataUpdater(private val page: CSearchPage) : (Boolean, Boolean, List<SearchStock>, Boolean,Boolean, SearchAiData?) -> Unit {
    override fun invoke(
        stockSearNoTips: Boolean,
        showNoSearchStockCorrectLayout: Boolean,
        correctList: List<SearchStock>,
        unsupportedExist: Boolean,
        emptySearchHitAi: Boolean,
        data: SearchAiData?
    ) {
        page.stockSearNoTips = stockSearNoTips
        page.showNoSearchStockCorrectLayout = showNoSearchStockCorrectLayout
        // The list is cleared and refilled in place rather than replaced, so the page keeps the
        // same list object.
        page.correctList.clear()
        page.correctList.addAll(correctList)
        page.isUnsupportedExist = unsupportedExist
        page.isEmptySearchHitAi = emptySearchHitAi
        page.aiData = data
    }
}
