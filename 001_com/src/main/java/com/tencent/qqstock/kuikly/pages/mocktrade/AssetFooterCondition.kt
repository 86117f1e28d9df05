/*
 * Shows the footer only when logged in with the mock trade switch on, the agreement signed and not
 * offline.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class AssetFooterCondition(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.isLogin && ctx.mockTradeSwitch && ctx.hasSignAgreement && !ctx.isOffline
    }

}
