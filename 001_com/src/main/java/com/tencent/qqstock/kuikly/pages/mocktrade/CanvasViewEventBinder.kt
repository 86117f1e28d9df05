/*
 * Registers one canvas callback: onHideShare is set to a CanvasViewHideShareAction that forwards
 * to the home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.CanvasViewEvent

class CanvasViewEventBinder(private val home: MockTradeHome) : (CanvasViewEvent) -> Unit {
    override fun invoke(event: CanvasViewEvent) {
        event.onHideShare = CanvasViewHideShareAction(home)
    }
}
