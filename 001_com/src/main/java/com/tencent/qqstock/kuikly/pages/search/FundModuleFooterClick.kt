/*
 * Handles the fund module's footer click by switching the search page to the fund tab, then
 * reporting a custom event tagged with the current query.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class FundModuleFooterClick(
        private val ctx: CSearchAllView,
        private val event: WholeStockModuleEvent
    ) : (String) -> Unit {
        override fun invoke(it: String) {
            // Because of the safe call, the tab switch is skipped when no search page is attached,
            // but the report below still runs.
            ctx.attr.searchPage?.jumpToTab(SearchTabEnum.Fund.tabName)
            (event.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                "jichu.sousuoye.zonghetab.view_more_fund_click", hashMapOf("searchText" to ctx.preSearchKey)
            )
        }
    }
