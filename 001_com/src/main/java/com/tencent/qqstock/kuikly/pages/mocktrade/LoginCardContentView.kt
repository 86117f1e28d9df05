/*
 * Builds the login card's button area: it applies the button style and click events, then
 * registers three conditional labels, and each label is added only when its predicate on ctx
 * holds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

/**
 * 登录卡片内容体
 */
internal class LoginCardContentView(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LoginButtonAttr(ctx))
        view.event(LoginButtonEvent(ctx))
        // When isLogin is true and showMockDialog is false, or the other way round, neither of the
        // two branches after this one matches.
        view.vif(LoginDialogCondition(ctx), LoginAndClaimVif(ctx))
        // if (isLogin && showMockDialog)
        view.vif(ClaimNowCondition(ctx), ClaimNowVif(ctx))
        // if (!isLogin && !showMockDialog)
        view.vif(LoginNowCondition(ctx), LoginNowVif(ctx))
    }
}
