/*
 * Builds the content div by applying its attributes and then adding a conditional image branch.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class WelfareTipsDivContent(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(WelfareTipsDivAttr(ctx))

        // WelfareTipsVifCondition picks the branch: when it holds, WelfareTipsIfBranch renders.
        divView.vif(WelfareTipsVifCondition(ctx), WelfareTipsIfBranch(ctx))
        // velse comes after vif so that it pairs with that condition.
        divView.velse(WelfareTipsElseBranch(ctx))
    }
}
