/*
 * Builds the tab strip by applying its attributes first. It then uses vfor to add one tab per
 * entry of the page's tabDataList through CSearchPageTabItemLoop.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.TabsView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageTabs(private val ctx: CSearchPage): (TabsView) -> Unit {
    override fun invoke(tabs: TabsView){
        val ctxVar = ctx
        with(tabs){
            this.attr(CSearchPageTabsAttr(ctxVar))
            vfor(
                CSearchPageTabDataList(ctxVar),
                CSearchPageTabItemLoop(ctxVar)
            )
        }
    }
}
