package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

internal class PricePointsVisible(private val ctx: HKTrendView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // Read only so the condition depends on dataVersion
        ctx.dataVersion
        // isNotEmpty guards PriceTwinkle, which calls pricePoints.last() and throws on empty.
        return !ctx.isLongPressing && ctx.isMarketOpen && ctx.pricePoints.isNotEmpty()
    }
}
