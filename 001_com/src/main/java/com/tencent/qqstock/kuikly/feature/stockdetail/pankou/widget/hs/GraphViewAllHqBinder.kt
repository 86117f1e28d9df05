/*
 * Configures the all-hq graph view with layout and data attributes from the module view, then
 * wires up its touch callbacks.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class GraphViewAllHqBinder(
    private val view: Lv2PankouModuleView,
) : (Lv2AllHqGraphView) -> Unit {
    override fun invoke(graph: Lv2AllHqGraphView) {
        graph.attr(GraphViewAllHqAttr(view))
        graph.event(GraphViewEventBinder(view))
    }
}
