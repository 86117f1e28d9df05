/*
 * Exposes CSearchPage.tabDataList to the DSL layer as a no-argument function, reading the page's
 * property each time it is called.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData

/**
 * `TabDataListProvider`
 *
 * @description
 * `tabDataList` 访问器，仅仅将页面中的可观察列表透出给 DSL 层。
 *
 */
internal class TabDataListProvider(private val page: CSearchPage) : Function0<ObservableList<SearchTabItemData>> {

    override fun invoke() = page.tabDataList

}
