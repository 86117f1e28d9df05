/*
 * Registers FundModuleFooterClick as the footer click handler, passing the event object along so
 * the handler can later reach its pager.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class FundModuleEvent(private val ctx: CSearchAllView) : (WholeStockModuleEvent) -> Unit {
    override fun invoke(event: WholeStockModuleEvent) {
        event.footerClicked(FundModuleFooterClick(ctx, event))
    }
}
