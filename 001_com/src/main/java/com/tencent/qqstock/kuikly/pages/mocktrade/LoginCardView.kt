/*
 * Assembles the login card by applying the card style and then adding two children in order: the
 * column from LoginCardColumn, followed by the button area from LoginCardContentView.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 登录卡片整体
 */
internal class LoginCardView(private val ctx: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LoginCardAttr(ctx))
        view.View(LoginCardColumn(ctx))
        view.View(LoginCardContentView(ctx))
    }
}
