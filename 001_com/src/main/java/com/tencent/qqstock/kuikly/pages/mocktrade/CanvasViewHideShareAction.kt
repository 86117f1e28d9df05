/*
 * A zero-argument callback that forwards the canvas hide-share event to home.onHideShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

class CanvasViewHideShareAction(private val home: MockTradeHome) : () -> Unit {
    override fun invoke() {
        home.onHideShare()
    }
}
