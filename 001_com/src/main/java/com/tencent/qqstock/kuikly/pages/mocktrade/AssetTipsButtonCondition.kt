/*
 * True only when the page is online, the user is logged in, the trade switch is on and no
 * agreement has been signed yet.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class AssetTipsButtonCondition(private val home: MockTradeHome) :
    (() -> Boolean) {
    override fun invoke(): Boolean =
        !home.isOffline && home.isLogin && home.mockTradeSwitch && !home.hasSignAgreement
}
