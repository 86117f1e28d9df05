/*
 * Configures a CanvasView by applying CanvasViewAttrBinder for attributes and then
 * CanvasViewEventBinder for callbacks, both built on one home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.CanvasView

class CanvasViewBinder(private val home: MockTradeHome) : (CanvasView) -> Unit {
    override fun invoke(canvasView: CanvasView) {
        canvasView.attr(CanvasViewAttrBinder(home))
        canvasView.event(CanvasViewEventBinder(home))
    }
}
