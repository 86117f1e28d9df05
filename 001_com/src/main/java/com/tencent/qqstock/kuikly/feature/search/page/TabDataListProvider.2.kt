/*
 * Hands the search page's observable tab list to a loop, so changes to that list re-render its
 * items.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData

class TabDataListProvider(private val page: CSearchPage) : () -> ObservableList<SearchTabItemData> {
    override fun invoke(): ObservableList<SearchTabItemData> {
        return page.tabDataList
    }
}
