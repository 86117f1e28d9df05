/*
 * Styles a 15-by-1 scaled bar that reads as a thin horizontal line.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShortSellingLineAttr(private val view: USBriefShortSellingView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(view.scaleForDensity(15.0f))
        attr.height(view.scaleForDensity(1.0f))
        // The colour comes from the view's sellingLineColor on each apply.
        attr.backgroundColor(view.sellingLineColor())
    }
}
