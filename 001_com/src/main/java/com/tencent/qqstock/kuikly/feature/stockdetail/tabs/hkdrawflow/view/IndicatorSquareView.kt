/*
 * Draws a legend square marker as a density-scaled 8×8 block with a corner radius of 1, filled
 * with the given color. Like the line marker, it keeps a right margin of 4 before the next item in
 * its row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class IndicatorSquareView(
    private val stakeView: HKStakeView,
    private val color: Color,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            this.width(stakeView.scaleForDensity(8f))
            this.height(stakeView.scaleForDensity(8f))
            this.borderRadius(stakeView.scaleForDensity(1f))
            this.backgroundColor(color)
            this.marginRight(stakeView.scaleForDensity(4f))
        }
    }
}
