/*
 * Reports whether the chart view has value tag text; empty text means there is no tag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class HasValueTagGetter(private val ctx: FeneSizeChartView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.valueTagText.isNotEmpty()
    }
}
