/*
 * Condition for the price label that delegates to the view's hasPriceData.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class HKBriefStockHolderViewHasPriceData(private val ctx: HKBriefStockHolderView) : Function0<Boolean> {
    override fun invoke(): Boolean = ctx.hasPriceData()
}
