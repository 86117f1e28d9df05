/*
 * Configures the maintenance alert, passing ctx.showMaintainDialog to showAlert, naming the last
 * chosen broker in the message and giving one acknowledge button.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogAttr

internal class MaintainAlertAttrBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (QSAlertDialogAttr) -> Unit {
    override fun invoke(attr: QSAlertDialogAttr) {
        attr.showAlert(ctx.showMaintainDialog)
        // With no lastChooseBroker, the template prints null in place of a name.
        attr.message("${ctx.lastChooseBroker?.name}维护中 不便之处敬请谅解")
        attr.inWindow(true)
        attr.actionButtons("我知道了")
    }
}
