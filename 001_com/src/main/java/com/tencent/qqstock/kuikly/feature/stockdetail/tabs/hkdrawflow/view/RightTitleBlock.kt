/*
 * Builds the right-hand title row by applying RightTitleBlockAttr, then adding the banker block
 * before the retail block, which fixes their left-to-right order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RightTitleBlock(private val flowView: HKFlowView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RightTitleBlockAttr(flowView))
        view.View(RightBankerBlock(flowView))
        view.View(RightRetailBlock(flowView))
    }
}
