/*
 * Decides whether the page has a usable subscription lower limit.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

internal class HasLowLimitCondition(private val page: StockDetailETFSubDetailPage) :
    ContextBuilder<Boolean> {
    override fun invoke(): Boolean {
        // A null anywhere in the data chain yields false.
        val lower = page.subDetailData?.subscribe?.lowerLimit ?: return false
        // Both the amount and its unit description must be non-empty; one alone is not enough.
        return !lower.lowerLimit.isNullOrEmpty() && !lower.unitDesc.isNullOrEmpty()
    }
}
