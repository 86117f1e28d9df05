/*
 * Per-element body for vfor: for each SearchTabItemData in the tab list, it adds one TabItem,
 * built by CSearchPageTabItem with that item and the shared page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.TabItem
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageTabItemLoop(private val ctx: CSearchPage): (LoopDirectivesView<SearchTabItemData>, SearchTabItemData) -> Unit {
    override fun invoke(it: LoopDirectivesView<SearchTabItemData>, item: SearchTabItemData){
        val ctxVar = ctx
        with(it){
            TabItem(CSearchPageTabItem(ctxVar, item))
        }
    }
}
