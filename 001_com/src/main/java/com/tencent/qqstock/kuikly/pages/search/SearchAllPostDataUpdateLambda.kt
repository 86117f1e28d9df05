package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchAiData

/**
 * Copies the whole-search result state onto the page in one call.
 */
internal class SearchAllPostDataUpdateLambda(private val ctx: CSearchPage) : (Boolean, Boolean, List<SearchStock>, Boolean, Boolean, SearchAiData?) -> Unit {
    override fun invoke(noTips: Boolean, showNoSearchStock: Boolean, correctList: List<SearchStock>, unsupportedExist: Boolean, emptySearchHitAi: Boolean, data: SearchAiData?) {
        ctx.stockSearNoTips = noTips
        ctx.showNoSearchStockCorrectLayout = showNoSearchStock
        // Clears before adding so correctList holds exactly the latest results, with none left
        // from earlier searches.
        ctx.correctList.clear()
        ctx.correctList.addAll(correctList)
        ctx.unsupportedExist = unsupportedExist
        ctx.emptySearchHitAi = emptySearchHitAi
        ctx.aiData = data
    }
}
