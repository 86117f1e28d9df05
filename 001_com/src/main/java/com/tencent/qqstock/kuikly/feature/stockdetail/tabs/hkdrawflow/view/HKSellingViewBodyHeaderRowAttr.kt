/*
 * Lays out a horizontal row whose children are pushed to both ends. It is inset left and right by
 * the view's gridHMargin and has a 4-unit top margin, all passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKSellingViewBodyHeaderRowAttr(private val view: HKSellingView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        // Space-between puts the first child at the left edge and the last child at the right
        // edge.
        attr.justifyContentSpaceBetween()
        attr.marginLeft(view.scaleForDensity(view.gridHMargin))
        attr.marginRight(view.scaleForDensity(view.gridHMargin))
        attr.marginTop(view.scaleForDensity(4f))
    }
}
