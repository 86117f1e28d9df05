/*
 * Wires the ETF ranking module's footer click to a handler that holds both the search view and
 * this event's pager.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleEvent

internal class EtfRankModuleEventBuilder(private val view: CSearchAllView) :
    (WholeStockModuleEvent) -> Unit {
    override fun invoke(event: WholeStockModuleEvent) {
        event.footerClicked(EtfRankFooterClickHandler(this.view, event))
    }
}
