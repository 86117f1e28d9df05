/*
 * Configures the info icon text view: its style comes from StakeInfoIconAttr and its click
 * handling from StakeInfoIconEvent, both given the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class StakeInfoIcon(private val ctx: HKStakeView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr { StakeInfoIconAttr(this@StakeInfoIcon.ctx)(this) }
        view.event { StakeInfoIconEvent(this@StakeInfoIcon.ctx)(this) }
    }
}
