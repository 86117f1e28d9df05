/*
 * Sets up a text view by applying LoginNowTextAttr, built from the same page context.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/**
 * 立即登录文本
 */
internal class LoginNowText(private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(LoginNowTextAttr(ctx))
    }
}
