/*
 * Else-branch builder that adds a user center login header to the condition view and sets it up
 * through LoginHeaderContent with the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterLoginHeader

internal class LoginHeaderElse(private val ctx: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(vElse: ConditionView) {
        vElse.userCenterLoginHeader(LoginHeaderContent(ctx))
    }
}
