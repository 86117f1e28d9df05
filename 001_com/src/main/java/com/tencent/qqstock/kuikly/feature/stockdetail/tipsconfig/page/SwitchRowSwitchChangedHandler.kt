/*
 * Forwards each switch state change to the supplied callback unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class SwitchRowSwitchChangedHandler(
    private val onSwitch: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val on = p1
        onSwitch(on)
    }
}
