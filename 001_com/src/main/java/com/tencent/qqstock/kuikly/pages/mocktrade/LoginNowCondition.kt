/*
 * Predicate that is true only when the user is logged out and showMockDialog is not set.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

/**
 * 立即登录条件
 */
internal class LoginNowCondition(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return !ctx.isLogin && !ctx.showMockDialog
    }
}
