/*
 * Registers a new StakeInfoIconClick, built with the same ctx, as the click handler on the icon's
 * text events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextEvent

internal class StakeInfoIconEvent(private val ctx: HKStakeView) : (TextEvent) -> Unit {
    override fun invoke(e: TextEvent) {
        e.click(StakeInfoIconClick(ctx))
    }
}
