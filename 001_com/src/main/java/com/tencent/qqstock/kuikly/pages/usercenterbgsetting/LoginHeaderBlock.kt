/*
 * Content of the logged-in condition branch, which adds a single login header that LoginHeaderView
 * configures with the shared page object.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterLoginHeader

internal class LoginHeaderBlock(private val ctx: UserCenterBgSetting): (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        with(vif) {
            userCenterLoginHeader(LoginHeaderView(ctx))
        }
    }
}
