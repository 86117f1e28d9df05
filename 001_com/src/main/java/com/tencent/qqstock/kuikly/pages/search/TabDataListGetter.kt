/*
 * Supplies the search page's observable tab list on each call, returning the page's own list
 * rather than a copy.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class TabDataListGetter(private val ctx: CSearchPage) : () -> ObservableList<SearchTabItemData> {
    override fun invoke(): ObservableList<SearchTabItemData> {
        return ctx.tabDataList
    }
}
