/*
 * Wires one fund module view: attributes come from FundModuleAttr at the given index and events
 * from FundModuleEvent, both sharing the same search view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class FundModuleBlock(private val index: Int, private val ctx: CSearchAllView) : (WholeStockModuleView) -> Unit { // 场外基金
    override fun invoke(view: WholeStockModuleView) {
        view.attr(FundModuleAttr(index, ctx))
        view.event(FundModuleEvent(ctx))
    }
}
