/*
 * Configures the news module of the all-results search page. Its attributes come from the shared
 * search view, and the index only decides whether a top divider is drawn. A footer click switches
 * the page to the news tab and then records a report event with the current search key.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeNewsModuleView
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class SearchAllNewsModule(private val index: Int, val ctx: CSearchAllView) : (WholeNewsModuleView) -> Unit {
    override fun invoke(p1: WholeNewsModuleView) {
        p1.attr {
            this.showTopDivider = index > 0
            this.newsList = ctx.newsList
            this.maxNewsNum = ctx.maxNewsNum
            this.allNewsNum = ctx.allNewsNum
            this.hasNext = ctx.newsHasNext
            this.searchView = ctx
            this.input = ctx.preSearchKey
        }
        p1.event {
            this.footerClicked {
                // When the view has no search page set, no tab switch happens, but the report
                // below still runs.
                this@SearchAllNewsModule.ctx.attr.searchPage?.jumpToTab(SearchTabEnum.News.tabName)
                val reportModule =
                    this.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                reportModule.trackCustomEvent(
                    "search_result_more",
                    hashMapOf("searchText" to this@SearchAllNewsModule.ctx.preSearchKey)
                )
            }
        }
    }
}
