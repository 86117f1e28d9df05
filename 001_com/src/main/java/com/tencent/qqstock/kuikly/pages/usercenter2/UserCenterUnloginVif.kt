/*
 * Places the unlogin component inside a condition branch and sets it up through
 * UserCenterUnloginViewSetup, which ties its attributes and layout event to the page.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterUnlogin

class UserCenterUnloginVif(private val userCenter: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.userCenterUnlogin(UserCenterUnloginViewSetup(userCenter))
    }
}
