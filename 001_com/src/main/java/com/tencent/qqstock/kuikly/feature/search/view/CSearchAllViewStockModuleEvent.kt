/*
 * Hooks the stock module's footer click to CSearchAllViewStockFooterClick, which keeps the event
 * so it can reach its pager.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleEvent

internal class CSearchAllViewStockModuleEvent(private val ctx: CSearchAllView) : (WholeStockModuleEvent) -> Unit {
    override fun invoke(event: WholeStockModuleEvent) {
        event.footerClicked(CSearchAllViewStockFooterClick(ctx, event))
    }
}
