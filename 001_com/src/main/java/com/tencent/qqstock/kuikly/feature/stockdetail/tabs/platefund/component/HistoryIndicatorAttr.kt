/*
 * Stateless singleton whose only change to an HSHistoryIndicatorViewAttr is setting hideAverage to
 * true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

internal object HistoryIndicatorAttr : ((HSHistoryIndicatorViewAttr) -> Unit) {
    override fun invoke(indicatorAttr: HSHistoryIndicatorViewAttr) { indicatorAttr.apply {
        hideAverage = true
    } }
}
