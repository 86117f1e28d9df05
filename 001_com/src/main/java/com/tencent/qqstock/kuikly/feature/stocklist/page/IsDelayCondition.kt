/*
 * Condition for the delay marker, reading the page's isDelay on each call.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

internal class IsDelayCondition(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return ctx.isDelay
    }
}
