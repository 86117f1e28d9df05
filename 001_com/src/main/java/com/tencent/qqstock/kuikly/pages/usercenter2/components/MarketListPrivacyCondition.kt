/*
 * Condition for showing the compliance dialog, read from list.showPrivacyDialog.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

class MarketListPrivacyCondition(
    private val list: UserCenterMarketList
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return list.showPrivacyDialog
    }
}
