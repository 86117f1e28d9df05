/*
 * Indicator data whose lookup returns an empty string for any key.
 */
package com.tencent.portfolio.market.data

class EmptyMarketIndicatorData : MarketIndicatorData() {

    override fun getValueByKey(key: String?): String {
        return ""
    }
}
