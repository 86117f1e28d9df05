/*
 * Predicate that is true only when the user is logged in and showMockDialog is set.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

/**
 * 立即领取条件
 */
internal class ClaimNowCondition(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.isLogin && ctx.showMockDialog
    }
}
