/*
 * Returns the page's offline flag as a condition for conditional rendering.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class AssetTipsOfflineCondition(private val home: MockTradeHome) :
    (() -> Boolean) {
    override fun invoke(): Boolean = home.isOffline
}
