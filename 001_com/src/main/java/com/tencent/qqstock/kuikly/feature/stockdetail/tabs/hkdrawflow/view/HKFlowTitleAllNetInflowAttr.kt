/*
 * Styles the headline total net inflow text. It uses a bold 20-unit font, and its color is chosen
 * from the raw total, not from the formatted text, so the color follows the number's actual value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKFlowTitleAllNetInflowAttr(private val flowView: HKFlowView) : (TextAttr) -> Unit {
  override fun invoke(attr: TextAttr) {
    attr.text(flowView.getFormattedAllNetInflow())
    attr.fontSize(flowView.scaleLimitedGear5(20f))
    attr.fontWeightBold()
    attr.color(flowView.getNetInflowColor(flowView.getAllNetInflowRawValue()))
    attr.marginLeft(flowView.scaleForDensity(8f))
  }
}
