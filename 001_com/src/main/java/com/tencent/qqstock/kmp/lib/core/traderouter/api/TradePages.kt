package com.tencent.qqstock.kmp.lib.core.traderouter.api

import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockInfo

/**
 * Predefined trade pages
 */
object TradePages {
    
    /**
     * Trading related pages
     */
    object Trading {
        /**
         * Profit/loss analysis page
         * @param stockInfo Stock information (contains trade market, stock code, stock name)
         * @param qryType Query type (optional)
         * @param brokerId Broker ID (optional)
         */
        fun profitLossAnalysis(
            stockInfo: StockInfo,
            qryType: String? = null,
            brokerId: String? = null
        ): TradeRouteConfigDto {
            // Stock fields are only added when the stock info is valid, while stock_name is added
            // whenever it is present.
            val extraParams = buildMap {
                // Add stock parameters (trade market requires mapping)
                if (stockInfo.isValid) {
                    put("trade_market", stockInfo.market.marketCodeForTrade)
                    put("stock_code", stockInfo.pureCode)
                }
                stockInfo.stockName?.let { put("stock_name", it) }
                // Add query type
                qryType?.let { put("qry_type", it) }
            }.takeIf { it.isNotEmpty() }
            
            return TradeRouteConfigDto(
                hashPath = "/analysis/analysis-detail",
                searchParams = extraParams,
                brokerId = brokerId,
                title = "盈亏分析"
            )
        }
        
        /**
         * Trade history page
         * @param stockInfo Stock information (contains trade market, stock code)
         * @param queryDate Query date (optional)
         * @param brokerId Broker ID (optional)
         */
        fun tradeHistory(
            stockInfo: StockInfo,
            queryDate: String? = null,
            brokerId: String? = null
        ): TradeRouteConfigDto {
            val extraParams = buildMap {
                // Because "type" is always added, this map is never empty and is passed through as
                // is.
                put("type", "complete") // Default to complete type
                // Add stock parameters (trade market requires mapping)
                if (stockInfo.isValid) {
                    put("code", stockInfo.pureCode)
                    put("market", stockInfo.market.marketCodeForTrade)
                    // The query date is dropped when the stock info is invalid, even if one was
                    // supplied.
                    queryDate?.let { put("query_date", it) }
                }
            }
            
            return TradeRouteConfigDto(
                hashPath = "/trade/history",
                searchParams = extraParams,
                brokerId = brokerId,
                title = "交易记录"
            )
        }
    }
    
    /**
     * Account related pages
     */
    object Account {

        /**
         * K-line buy/sell marks page
         * @param brokerId Broker ID (optional)
         */
        fun bstMark(
            brokerId: String? = null
        ): TradeRouteConfigDto {
            return TradeRouteConfigDto(
                hashPath = "/account/bstmark",
                brokerId = brokerId,
                title = "K线买卖点"
            )
        }

    }

}
