/*
 * Registers SmartPickViewClick as the div's click handler, so tapping the view opens menu 1.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class SmartPickViewEvent(
    private val commonFunction: UserCenterCommonFunction,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(SmartPickViewClick(commonFunction))
    }
}
