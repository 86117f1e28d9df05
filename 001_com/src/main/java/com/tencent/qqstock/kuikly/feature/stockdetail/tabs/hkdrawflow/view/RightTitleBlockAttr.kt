/*
 * Styles the right title row with its children in a row, centred vertically and pushed to opposite
 * ends by space-between, under a 3f top margin through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RightTitleBlockAttr(private val flowView: HKFlowView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
        attr.marginTop(flowView.scaleForDensity(3f))
    }
}
