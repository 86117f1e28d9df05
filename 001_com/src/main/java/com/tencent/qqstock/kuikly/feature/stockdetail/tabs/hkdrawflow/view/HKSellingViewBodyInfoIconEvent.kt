/*
 * Sends click events on the info icon text to HKSellingViewBodyInfoIconClick, which raises the
 * view's showInfoDialog flag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextEvent

internal class HKSellingViewBodyInfoIconEvent(private val view: HKSellingView) : Function1<TextEvent, Unit> {
    override fun invoke(event: TextEvent) {
        event.click(HKSellingViewBodyInfoIconClick(view))
    }
}
