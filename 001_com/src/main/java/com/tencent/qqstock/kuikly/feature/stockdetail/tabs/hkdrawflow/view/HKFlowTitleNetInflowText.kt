/*
 * Sets the fixed total net inflow label in the theme's mid gray at 14 units, which is smaller than
 * the 20-unit total figure.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKFlowTitleNetInflowText(private val flowView: HKFlowView) : (TextView) -> Unit {
  override fun invoke(text: TextView) {
    text.attr {
      text("总净流入")
      fontSize(flowView.scaleLimitedGear5(14f))
      color(flowView.theme.midGray)
    }
  }
}
