package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.whole.WholeStockModuleEvent

internal class PlateModuleEvent(private val ctx: CSearchAllView) : (WholeStockModuleEvent) -> Unit {
    /**
     * Registers only the footer handler; the handler keeps event to reach its pager.
     */
    override fun invoke(event: WholeStockModuleEvent) {
        event.footerClicked(PlateModuleFooterClick(ctx, event))
    }
}
