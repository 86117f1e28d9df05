/*
 * Click handler that forwards each tap to broker.changeEditStatus, ignoring the click parameters.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

class FinishClickAction(private val broker: UserCenterStockBroker2) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        broker.changeEditStatus()
    }
}
