/*
 * Gives the section a height of 176 passed through scaleForDensity, with fixed, unscaled 15-unit
 * left and right margins.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HoldingSectionSizeAttr(private val view: USBriefStockHolderView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.height(view.scaleForDensity(176f))
        attr.marginLeft(15f)
        attr.marginRight(15f)
    }
}
