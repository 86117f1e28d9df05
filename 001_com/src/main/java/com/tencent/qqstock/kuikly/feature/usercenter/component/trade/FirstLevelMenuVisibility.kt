/*
 * True only when the menu is at level 1 and the sheet isn't restricted to second-level-only.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

internal class FirstLevelMenuVisibility(private val view: BrokerSelectActionSheetView) : () -> Boolean {
    override fun invoke(): Boolean = view.curMenuLevel == 1 && !view.attr.onlyShowSecondLevel
}
