/*
 * Condition-branch builder that adds a UserCenterYingkuiPart, whose attributes and ref are then
 * set by YingkuiPartContent using the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterYingkuiPart

internal class YingkuiPartVif(private val ctx: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(vIf: ConditionView) {
        vIf.userCenterYingkuiPart(YingkuiPartContent(ctx))
    }
}
