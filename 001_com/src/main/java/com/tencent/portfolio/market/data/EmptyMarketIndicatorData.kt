package com.tencent.portfolio.market.data

class EmptyMarketIndicatorData : MarketIndicatorData() {

    override fun getIndicatorByTag(tagName: String?): String {
        return ""
    }
}
