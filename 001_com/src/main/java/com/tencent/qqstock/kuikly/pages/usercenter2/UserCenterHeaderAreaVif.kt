/*
 * Adds one plain View to a condition branch and sizes it through UserCenterHeaderAreaView, so the
 * header area appears when that branch's condition holds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

class UserCenterHeaderAreaVif(private val userCenter: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(UserCenterHeaderAreaView(userCenter))
    }
}
