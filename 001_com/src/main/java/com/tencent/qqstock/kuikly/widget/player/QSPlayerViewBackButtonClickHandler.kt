/*
 * Adapts a no-argument callback to an event handler that ignores its payload.
 */
package com.tencent.qqstock.kuikly.widget.player

internal class QSPlayerViewBackButtonClickHandler(private val handler: () -> Unit) : (Any) -> Unit {
    override fun invoke(param: Any) {
        handler()
    }
}
