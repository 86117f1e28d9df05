/*
 * Sets up a text view by applying LoginAndClaimTextAttr, built from the same page context.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/**
 * 登录并领取文本
 */
internal class LoginAndClaimText(private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(LoginAndClaimTextAttr(ctx))
    }
}
