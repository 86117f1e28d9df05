/*
 * Sets PlateModuleFooterClick as the footer click handler, handing it the event so the report step
 * can later reach the pager.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class PlateModuleEvent(private val ctx: CSearchAllView) : (WholeStockModuleEvent) -> Unit {
    override fun invoke(event: WholeStockModuleEvent) {
        event.footerClicked(PlateModuleFooterClick(ctx, event))
    }
}
