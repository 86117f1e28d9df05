/*
 * On each tap, calls broker.quickOpenAccount with the fixed argument "button", ignoring the click
 * parameters.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

class OpenClickAction(private val broker: UserCenterStockBroker2) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        broker.quickOpenAccount("button")
    }
}
