/*
 * Styles the retail net-inflow value as bold 12f text from getFormattedRetailNetInflow, set off
 * from its label by a 5f left margin through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class RightRetailValueAttr(private val flowView: HKFlowView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(flowView.getFormattedRetailNetInflow())
        attr.fontSize(flowView.scaleLimitedGear5(12f))
        attr.fontWeightBold()
        // The colour comes from the raw inflow value, not from the formatted text, so
        // getNetInflowColor works on the number itself.
        attr.color(flowView.getNetInflowColor(flowView.getRetailNetInflowRawValue()))
        attr.marginLeft(flowView.scaleForDensity(5f))
    }
}
