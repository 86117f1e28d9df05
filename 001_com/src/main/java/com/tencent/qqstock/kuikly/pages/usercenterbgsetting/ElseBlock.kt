/*
 * Content shown once user info is present: the login header while the userinfo type is not "none",
 * otherwise the unlogin block.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif

internal class ElseBlock(private val ctx: UserCenterBgSetting): (ConditionView) -> Unit {
    override fun invoke(elseBranch: ConditionView) {
        with(elseBranch) {
            // TypeNotNone also passes when the type is absent, but this branch is used only after
            // IsUserinfoMissing returns false.
            vif(TypeNotNone(ctx), LoginHeaderBlock(ctx))
            velse(UnloginBlock)
        }
    }
}
