/*
 * True exactly when the sheet view's menu list is empty.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

internal class NoMenusCheck(private val view: BrokerSelectActionSheetView) : () -> Boolean {
    override fun invoke(): Boolean = view.menus.size == 0
}
