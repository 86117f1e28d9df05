/*
 * Supplies the list that vfor iterates over to build the tabs.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageTabDataList(private val ctx: CSearchPage): () -> ObservableList<SearchTabItemData> {
    override fun invoke(): ObservableList<SearchTabItemData>{
        val ctxVar = ctx
        // Reads tabDataList on each call instead of storing it, so the list the page holds at call
        // time is the one used.
        return ctxVar.tabDataList
    }
}
