/*
 * Wires one sector module view with PlateModuleAttr for its attributes and PlateModuleEvent for
 * its events, both reading the same search view instance.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class PlateModuleBlock(private val index: Int, private val ctx: CSearchAllView) : (WholeStockModuleView) -> Unit { // 板块
    override fun invoke(view: WholeStockModuleView) {
        view.attr(PlateModuleAttr(index, ctx))
        view.event(PlateModuleEvent(ctx))
    }
}
