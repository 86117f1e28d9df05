/*
 * Copies the whole-search view's latest result flags, correction list and AI data onto the search
 * page in one call.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchAllPostDataUpdateLambda(private val ctx: CSearchPage) : (Boolean, Boolean, List<SearchStock>, Boolean, Boolean, SearchAiData?) -> Unit {
    override fun invoke(noTips: Boolean, showNoSearchStock: Boolean, correctList: List<SearchStock>, unsupportedExist: Boolean, emptySearchHitAi: Boolean, data: SearchAiData?) {
        ctx.stockSearNoTips = noTips
        ctx.showNoSearchStockCorrectLayout = showNoSearchStock
        // The list is cleared and refilled in place, so the page keeps the same correctList
        // instance; an empty input leaves it empty.
        ctx.correctList.clear()
        ctx.correctList.addAll(correctList)
        ctx.isUnsupportedExist = unsupportedExist
        ctx.isEmptySearchHitAi = emptySearchHitAi
        ctx.aiData = data
    }
}
