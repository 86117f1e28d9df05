/*
 * Handles any maintenance alert button by clearing ctx.showMaintainDialog; the button index is
 * ignored.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

internal class MaintainAlertDismissHandler(
    private val ctx: BrokerSelectActionSheetView,
) : (Int) -> Unit {
    override fun invoke(buttonIndex: Int) {
        ctx.showMaintainDialog = false
    }
}
