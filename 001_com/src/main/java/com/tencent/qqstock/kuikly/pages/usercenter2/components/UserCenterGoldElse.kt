/*
 * Adds one UserCenterGold to the condition view, configured through UserCenterGoldBuilder and then
 * UserCenterGoldStyle.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView

internal class UserCenterGoldElse(private val header: UserCenterLoginHeader) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.UserCenterGold(UserCenterGoldBuilder(header))
    }

}
