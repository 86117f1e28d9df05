/*
 * Makes the title block a column with density-scaled padding of 6 units above and below its
 * content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKFlowTitleAttr(private val flowView: HKFlowView) : (DivAttr) -> Unit {
  override fun invoke(attr: DivAttr) {
    attr.flexDirectionColumn()
    attr.paddingTop(flowView.scaleForDensity(6f))
    attr.paddingBottom(flowView.scaleForDensity(6f))
  }
}
