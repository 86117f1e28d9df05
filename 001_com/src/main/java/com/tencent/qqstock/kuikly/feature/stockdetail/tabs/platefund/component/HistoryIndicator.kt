/*
 * Stateless singleton that applies HistoryIndicatorAttr to any HSHistoryIndicatorView it is given.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

internal object HistoryIndicator : ((HSHistoryIndicatorView) -> Unit) {
    override fun invoke(indicatorView: HSHistoryIndicatorView) {
        indicatorView.attr(HistoryIndicatorAttr)
    }
}
