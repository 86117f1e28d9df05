/*
 * Hooks the graph's enter-touch-mode and touch-line-disappear events to callbacks that log them
 * and relay them to the module view's event listeners.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class GraphViewEventBinder(
    private val view: Lv2PankouModuleView,
) : (Lv2AllHqGraphViewEvent) -> Unit {
    override fun invoke(event: Lv2AllHqGraphViewEvent) {
        event.onEnterTouchMode = GraphViewEnterTouchModeCallback(view)
        event.onTouchLineDisappear = GraphViewTouchLineDisappearCallback(view)
    }
}
