/*
 * Handles a tap on a tab. It marks that tab selected, moves the page list to the page with the
 * same index, and takes focus off the search input.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageTabItemClick(private val ctx: CSearchPage, private val item: SearchTabItemData): (ClickParams) -> Unit {
    override fun invoke(it: ClickParams){
        val ctxVar = ctx
        val itemVar = item
        ctxVar.selectedIndex = itemVar.index
        // Skipped when the ref or its view is null; pagerData.isIOS is passed as the second
        // argument.
        ctxVar.pageListRef?.view?.scrollToPageIndex(itemVar.index, ctxVar.pagerData.isIOS)
        ctxVar.inputRef?.view?.blur()
    }
}
