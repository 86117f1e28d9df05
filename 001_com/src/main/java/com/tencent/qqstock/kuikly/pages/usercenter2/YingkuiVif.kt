/*
 * Condition-branch builder that adds a UserCenterYingkui view, which YingkuiContent sets up with
 * attributes and a ref stored into ctx.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterYingkui

internal class YingkuiVif(private val ctx: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(vIf: ConditionView) {
        vIf.userCenterYingkui(YingkuiContent(ctx))
    }
}
