/*
 * Attaches the click handler for one tab. Each tab gets its own CSearchPageTabItemClick bound to
 * its own item, so the tapped tab's index is the one used.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TabItemEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageTabItemEvent(private val ctx: CSearchPage, private val item: SearchTabItemData): (TabItemEvent) -> Unit {
    override fun invoke(event: TabItemEvent){
        val ctxVar = ctx
        val itemVar = item
        with(event){
            this.click(CSearchPageTabItemClick(ctxVar, itemVar))
        }
    }
}
