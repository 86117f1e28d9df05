/*
 * Runs when the graph enters touch mode: it logs the event, reports it only while the module
 * view's flag is unset, and then forwards to the module's own listener if one is set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.log.KLog

internal class GraphViewEnterTouchModeCallback(
    private val view: Lv2PankouModuleView,
) : () -> Unit {
    override fun invoke() {
        KLog.d("Lv2PankouModuleView", "Graph enter touch mode")
        if (!view.thousandChartTouchReported) {
            view.thousandChartTouchReported = true
            view.reportEvent("hq.gegu_xiangqingye.dee_quote_thousand_kankou_touch")
        }
        view.event.onEnterTouchMode?.invoke()
    }
}
