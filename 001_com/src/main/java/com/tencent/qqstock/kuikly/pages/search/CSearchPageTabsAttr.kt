/*
 * Styles the tab strip as a row 40 tall, stretched across its parent, with an indicator built
 * inside each tab item.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TabsAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageTabsAttr(private val ctx: CSearchPage): (TabsAttr) -> Unit {
    override fun invoke(attr: TabsAttr){
        val ctxVar = ctx
        with(attr){
            this.height(40f)
            this.alignSelfStretch()
            this.flexDirectionRow()
            this.indicatorInTabItem(CSearchPageIndicatorContainer(ctxVar))
            // scrollParams is applied only when the page has set it; when it is null, the tabs
            // keep their default.
            ctxVar.scrollParams?.let { this.scrollParams(it) }
        }
    }
}
