/*
 * Draws a legend line marker as a thin density-scaled bar, 12 wide and 2 high, filled with the
 * given color. A right margin of 4 separates it from the next item in its row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class IndicatorLineView(
    private val stakeView: HKStakeView,
    private val color: Color,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            this.width(stakeView.scaleForDensity(12f))
            this.height(stakeView.scaleForDensity(2f))
            this.backgroundColor(color)
            this.marginRight(stakeView.scaleForDensity(4f))
        }
    }
}
