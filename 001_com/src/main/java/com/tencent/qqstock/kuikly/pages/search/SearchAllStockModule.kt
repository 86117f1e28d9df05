/*
 * Configures the stock module of the all-results search page. Its attributes come from the shared
 * search view, plus a fixed title and module name. A footer click switches to the stock tab and
 * records a report with the search key.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class SearchAllStockModule(private val index: Int, val ctx: CSearchAllView) : (WholeStockModuleView) -> Unit {
    override fun invoke(p1: WholeStockModuleView) {
        p1.attr {
            // Index 0 has no divider; any later position, such as 1, has one.
            this.showTopDivider = index > 0
            this.title = "股票"
            this.stockList = ctx.stockList
            this.maxStockNum = ctx.maxStockNum
            this.allStockNum = ctx.allStockNum
            this.showAiView = ctx.isShowAiStock
            this.aiData = ctx.aiData
            this.searchView = ctx
            this.input = ctx.preSearchKey
            this.moduleName = "searchModuleAllStock"
            // Marks this as the normal search scene rather than the guess-preferred one.
            this.isGuessPreferredScene = false
        }

        p1.event {
            this.footerClicked {
                // Skipped when no search page is attached; the report is still sent.
                this@SearchAllStockModule.ctx.attr.searchPage?.jumpToTab(SearchTabEnum.Stock.tabName)
                val reportModule =
                    this.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                reportModule.trackCustomEvent(
                    "base.search.result.stock.more",
                    hashMapOf("searchText" to this@SearchAllStockModule.ctx.preSearchKey)
                )
            }
        }
    }
}
