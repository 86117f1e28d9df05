/*
 * On a footer tap in the sector module, switches the search page to the sector tab and reports the
 * click with the previous search key.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class PlateFooterClickHandler(private val view: CSearchAllView, private val event: WholeStockModuleEvent) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // With no search page set, the tab switch is skipped but the report still runs.
        this.view.attr.searchPage?.jumpToTab(SearchTabEnum.Plate.tabName)
        this.event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "base.search.result.block.more",
            hashMapOf("searchText" to this.view.preSearchKey)
        )
    }
}
