/*
 * Like FinishClickAction, forwards each tap to broker.changeEditStatus, so the Manage and Done
 * labels trigger the same call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

class ManageClickAction(private val broker: UserCenterStockBroker2) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        broker.changeEditStatus()
    }
}
