/*
 * Fills an else branch with a nested condition: if UserCenterIsTypeNone(ctx) holds,
 * UserCenterUnloginVif builds the content; otherwise LoginHeaderElse adds the login header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif

internal class LoginHeaderBranch(private val ctx: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(vElse: ConditionView) {
        vElse.vif(UserCenterIsTypeNone(ctx), UserCenterUnloginVif(ctx))
        vElse.velse(LoginHeaderElse(ctx))
    }
}
