package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.DivEvent

/**
 * Wires both the tap navigation and the layout-frame callback onto the same money box.
 */
internal class MoneyBoxEvent(private val header: UserCenterLoginHeader) : (DivEvent) -> Unit {
    override fun invoke(moneyBox: DivEvent) {
        moneyBox.click(MoneyBoxNavigateClick(header))
        // Reports the laid-out frame of the money box to the header
        moneyBox.a(MoneyBoxFrameListener(header))
    }
}
