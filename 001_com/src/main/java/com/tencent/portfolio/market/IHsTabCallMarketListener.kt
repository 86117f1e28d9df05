/*
 * Callback invoked when a tab call reaches the market side.
 */
package com.tencent.portfolio.market

interface IHsTabCallMarketListener {
    fun onTabCall()
}
