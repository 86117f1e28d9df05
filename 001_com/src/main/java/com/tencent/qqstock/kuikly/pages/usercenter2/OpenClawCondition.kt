/*
 * Adds the open-claw component as the content of a ConditionView, configured through an
 * OpenClawItem bound to the same UserCenter2.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterOpenClaw

internal class OpenClawCondition(private val center: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.userCenterOpenClaw(OpenClawItem(center))
    }
}
