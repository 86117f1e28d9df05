/*
 * Styles a legend entry row: children are laid out horizontally and centered vertically, with a
 * density-scaled margin of 6 on each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKStakeIndicatorLineAttr(
    private val stakeView: HKStakeView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(stakeView.scaleForDensity(6f))
        attr.marginRight(stakeView.scaleForDensity(6f))
    }
}
