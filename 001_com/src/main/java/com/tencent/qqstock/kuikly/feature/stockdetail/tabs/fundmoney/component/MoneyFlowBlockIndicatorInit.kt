/*
 * Applies IndicatorMessageAttr to a block indicator, as a stateless singleton that every call
 * reuses.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal object MoneyFlowBlockIndicatorInit : (BlockIndicatorView) -> Unit {
    override fun invoke(indicator: BlockIndicatorView) {
        indicator.attr(IndicatorMessageAttr)
    }
}
