/*
 * Wraps holder.hasPriceData() as a function with no parameters that returns Any and asks the
 * holder again on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

/** Condition: price data is present */

internal class PriceHasData(
    private val holder: HKBriefStockHolderView
) : () -> Any {
    override fun invoke(): Any {
        return holder.hasPriceData()
    }
}
