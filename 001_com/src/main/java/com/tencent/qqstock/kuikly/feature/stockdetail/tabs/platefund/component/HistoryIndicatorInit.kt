/*
 * Stateless singleton callback that applies HistoryIndicatorAttr to each history indicator view it
 * is given.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

internal object HistoryIndicatorInit : (HSHistoryIndicatorView) -> Unit {
    override fun invoke(indicator: HSHistoryIndicatorView) {
        indicator.attr(HistoryIndicatorAttr)
    }
}
