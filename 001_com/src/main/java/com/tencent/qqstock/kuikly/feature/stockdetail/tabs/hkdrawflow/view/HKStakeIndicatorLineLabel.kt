/*
 * Styles a legend label as text in the theme's mid-gray at size 12, scaled with scaleLimitedGear5
 * instead of the density scaling used for spacing elsewhere.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKStakeIndicatorLineLabel(
    private val label: String,
    private val stakeView: HKStakeView,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr {
            this.text(label)
            this.fontSize(stakeView.scaleLimitedGear5(12f))
            this.color(stakeView.theme.midGray)
        }
    }
}
