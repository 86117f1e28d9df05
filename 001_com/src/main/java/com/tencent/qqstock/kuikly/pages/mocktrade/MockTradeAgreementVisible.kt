/*
 * True only while ctx is logged in and its agreement modal flag is set.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class MockTradeAgreementVisible(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.isLogin && ctx.showAgreementModal
    }
}
