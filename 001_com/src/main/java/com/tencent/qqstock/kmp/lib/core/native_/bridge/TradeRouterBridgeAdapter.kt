/*
 * Navigates to a trade web page with nullable arguments and returns two non-null string settings.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

interface TradeRouterBridgeAdapter {
    fun navigateToTradeWeb(url: String?, title: String?, platformContext: Any?)
    fun getAppTheme(): String
    fun getFlucShowMode(): String
}
