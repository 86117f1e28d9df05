/*
 * True if the user is logged out, the switch is off, the agreement is unsigned or the page is
 * offline.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class AssetTipsVisibleCondition(private val home: MockTradeHome) : (() -> Boolean) {
    /**
     * Whenever AssetTipsButtonCondition is true, this is true as well, because an unsigned
     * agreement on its own satisfies it.
     */
    override fun invoke(): Boolean = !home.isLogin || !home.mockTradeSwitch || !home.hasSignAgreement || home.isOffline
}
