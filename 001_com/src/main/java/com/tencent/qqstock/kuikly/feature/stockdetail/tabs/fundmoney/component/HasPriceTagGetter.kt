/*
 * Price tag visibility condition: true exactly when the chart's price tag text is non-empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class HasPriceTagGetter(private val ctx: FeneSizeChartView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.priceTagText.isNotEmpty()
    }
}
