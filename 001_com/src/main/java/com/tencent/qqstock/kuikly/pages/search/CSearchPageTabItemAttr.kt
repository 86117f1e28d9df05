/*
 * Gives each tab an equal share of the page width, centres its content along the main axis and
 * paints the content-layer background.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TabItemAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageTabItemAttr(private val ctx: CSearchPage): (TabItemAttr) -> Unit {
    override fun invoke(attr: TabItemAttr){
        val ctxVar = ctx
        with(attr){
            // For example, a width of 375 over 5 tabs gives each tab a width of 75.
            this.width(ctxVar.pagerData.pageViewWidth / ctxVar.tabDataList.size)
            this.justifyContentCenter()
            this.backgroundColor(ctxVar.theme.contentLayer)
        }
    }
}
