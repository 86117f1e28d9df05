/*
 * Handles a click on the stock module's footer by switching the search page to the Stock tab, if a
 * page is attached, and then logging a "more" click event with the current search key.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class CSearchAllViewStockFooterClick(private val ctx: CSearchAllView, private val event: WholeStockModuleEvent) : (String) -> Unit {
    /**
     * The clicked string argument is ignored.
     */
    override fun invoke(it: String) {
        val searchPage: CSearchPage? = ctx.attr.searchPage
        searchPage?.jumpToTab(SearchTabEnum.Stock.tabName)
        event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("base.search.result.stock.more", hashMapOf("searchText" to ctx.preSearchKey))
    }
}
