/*
 * Handles a tap on the smart-pick view by navigating to menu 1; the click parameters are not used.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class SmartPickViewClick(
    private val commonFunction: UserCenterCommonFunction,
) : ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        commonFunction.navigateToMenu(1)
    }
}
