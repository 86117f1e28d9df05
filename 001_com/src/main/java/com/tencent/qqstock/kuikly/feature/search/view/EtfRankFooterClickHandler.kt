/*
 * Handles a footer tap on the ETF ranking module by opening the ranking route, if there is one,
 * and then reporting the click with the last search key.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleEvent
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

internal class EtfRankFooterClickHandler(private val view: CSearchAllView, private val event: WholeStockModuleEvent) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // If the search data, rank or route is missing, only navigation is skipped; the report
        // below still runs.
        this.view.searchData?.rank?.route?.let { route ->
            this.event.pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(route)
        }
        this.event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "base.search.result.hotetflist_more_click",
            hashMapOf("searchText" to this.view.preSearchKey)
        )
    }
}
