/*
 * Content for the if side of the conditional: adds one image, configured by WelfareTipsIfImage
 * from the shared context.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class WelfareTipsIfBranch(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.addImage(WelfareTipsIfImage(ctx))
    }
}
