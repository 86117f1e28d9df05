/*
 * On a footer tap in the news module, switches the search page to the news tab and reports the
 * click with the previous search key.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeNewsModuleEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class WholeNewsFooterClickHandler(private val view: CSearchAllView, private val event: WholeNewsModuleEvent) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // With no search page there is no tab switch, but the report still runs.
        this.view.attr.searchPage?.jumpToTab(SearchTabEnum.News.tabName)
        this.event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "search_result_more", hashMapOf("searchText" to this.view.preSearchKey)
        )
    }
}
