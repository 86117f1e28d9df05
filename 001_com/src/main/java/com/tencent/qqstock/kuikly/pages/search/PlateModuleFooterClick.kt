/*
 * Responds to the sector module's footer click: it jumps to the plate tab when a search page
 * exists, then logs a custom report event carrying the query text.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class PlateModuleFooterClick(
        private val ctx: CSearchAllView,
        private val event: WholeStockModuleEvent
    ) : (String) -> Unit {
        override fun invoke(it: String) {
            // The cast below is unchecked, so it throws if the acquired module has another type.
            ctx.attr.searchPage?.jumpToTab(SearchTabEnum.Plate.tabName)
            (event.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                "base.search.result.block.more", hashMapOf("searchText" to ctx.preSearchKey)
            )
        }
    }
