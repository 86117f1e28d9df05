/*
 * Sets up the short-selling chart canvas so that it fills its parent, and sends long-press
 * gestures to the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.CanvasView

internal class ChartCanvas(private val view: USBriefShortSellingView) : ((CanvasView) -> Unit) {
    override fun invoke(canvas: CanvasView) {
        canvas.attr {
            positionAbsolute()
            // Positioning it absolutely with every edge at zero stretches the canvas over its
            // parent.
            absolutePositionAllZero()
        }
        canvas.event {
            // Only the x coordinate and the gesture state are passed on; y is dropped.
            longPress { params ->
                view.handleLongPress(params.x, params.state)
            }
        }
    }
}
