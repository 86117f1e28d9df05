package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

internal class MoneyPointsVisible(private val ctx: HKTrendView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // Read only so the condition depends on dataVersion
        ctx.dataVersion
        // Hidden during long press, while the market is closed, or with no points.
        return !ctx.isLongPressing && ctx.isMarketOpen && ctx.moneyPoints.isNotEmpty()
    }
}
