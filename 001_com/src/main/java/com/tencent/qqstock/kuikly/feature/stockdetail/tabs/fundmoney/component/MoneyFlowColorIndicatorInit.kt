/*
 * Applies a new MoneyFlowColorIndicatorAttr, bound to the same owner, to a color indicator view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class MoneyFlowColorIndicatorInit(
    private val owner: MoneyFlowView
) : (ColorIndicatorView) -> Unit {
    override fun invoke(indicator: ColorIndicatorView) {
        indicator.attr(MoneyFlowColorIndicatorAttr(owner))
    }
}
