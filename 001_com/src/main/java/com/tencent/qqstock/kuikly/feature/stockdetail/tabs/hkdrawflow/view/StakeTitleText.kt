/*
 * Applies StakeTitleTextAttr to the title text view, passing ctx through; it adds no event
 * handlers of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class StakeTitleText(private val ctx: HKStakeView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr { StakeTitleTextAttr(this@StakeTitleText.ctx)(this) }
    }
}
