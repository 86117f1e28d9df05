/*
 * Opens trade web pages. Each open helper gets a route config from TradePages and hands it to
 * navigate, whose default forwards to navigateToTradeWebWithConfig, so overriding navigate changes
 * all three helpers at once. The platform context is typed Any? and passed along unchanged by
 * these defaults.
 */
package com.tencent.qqstock.kmp.lib.core.traderouter.api

import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockInfo

interface TradeRouterService {
    fun navigate(page: TradeRouteConfigDto, platformContext: Any?) {
        navigateToTradeWebWithConfig(page, platformContext)
    }

    fun navigateToTradeWebWithConfig(config: TradeRouteConfigDto, platformContext: Any?)

    fun createUrlBuilder(): TradeWebUrlBuilder

    /**
     * Takes only base URL, hash path, query map and broker id, so search parameters and
     * common-parameter settings from a config cannot be passed here.
     */
    fun buildTradeWebUrl(baseUrl: String, hashPath: String?, queryParams: Map<String, String>?, brokerId: String?): String

    fun navigateToTradeWeb(url: String, title: String?, platformContext: Any?)

    fun openBstMark(brokerId: String?, platformContext: Any?) {
        navigate(TradePages.Account.bstMark(brokerId), platformContext)
    }

    fun openProfitLossAnalysis(stockInfo: StockInfo, qryType: String?, brokerId: String?, platformContext: Any?) {
        navigate(TradePages.Trading.profitLossAnalysis(stockInfo, qryType, brokerId), platformContext)
    }

    fun openTradeHistory(stockInfo: StockInfo, queryDate: String?, brokerId: String?, platformContext: Any?) {
        navigate(TradePages.Trading.tradeHistory(stockInfo, queryDate, brokerId), platformContext)
    }
}
