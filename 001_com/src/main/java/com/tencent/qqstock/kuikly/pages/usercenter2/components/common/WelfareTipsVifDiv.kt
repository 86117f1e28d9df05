/*
 * Content for a conditional branch: adds one view built by WelfareTipsDivContent, which nests its
 * own if/else image pair.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class WelfareTipsVifDiv(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(WelfareTipsDivContent(ctx))
    }
}
