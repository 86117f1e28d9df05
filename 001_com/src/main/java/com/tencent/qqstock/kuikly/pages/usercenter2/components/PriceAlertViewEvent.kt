/*
 * Registers PriceAlertViewClick as the div's click handler, so tapping the view opens menu 2.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class PriceAlertViewEvent(
    private val commonFunction: UserCenterCommonFunction,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(PriceAlertViewClick(commonFunction))
    }
}
