/*
 * Registers a change listener that wraps the given callback, so each switch toggle reaches it with
 * the new state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.SwitchEvent

internal class SwitchRowSwitchEventBlock(
    private val onSwitch: (Boolean) -> Unit,
) : (SwitchEvent) -> Unit {
    override fun invoke(p1: SwitchEvent) {
        val event = p1
        event.switchOnChanged(SwitchRowSwitchChangedHandler(onSwitch))
    }
}
