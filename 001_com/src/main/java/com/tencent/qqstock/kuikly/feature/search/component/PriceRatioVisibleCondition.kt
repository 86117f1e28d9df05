/*
 * Decides whether the price ratio text is shown. Because HoldPercentBlock adds its text only for a
 * non-empty holdPercent, the two texts never appear together.
 */
package com.tencent.qqstock.kuikly.feature.search.component

/** priceRatio 非空且 holdPercent 为空 */
internal class PriceRatioVisibleCondition(private val ctx: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        // A null stock fails the first check before the !! is reached.
        return ctx.attr.stock?.priceRatio != null &&
            ctx.attr.stock?.priceRatio!!.isNotEmpty() &&
            ctx.attr.stock?.holdPercent.isNullOrEmpty()
    }
}
