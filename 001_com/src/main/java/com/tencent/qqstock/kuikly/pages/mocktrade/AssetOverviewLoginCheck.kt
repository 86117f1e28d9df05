/*
 * Supplies the vif condition by returning ctx.isLogin, read again on every invoke.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

class AssetOverviewLoginCheck(private val ctx: MockTradeHome) : () -> Any {
    override fun invoke(): Any {
        return ctx.isLogin
    }
}
