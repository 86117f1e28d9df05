/*
 * Callable task that sends player_stop to the native player and does nothing without a render
 * view.
 */
package com.tencent.qqstock.kuikly.widget.player

internal class QSPlayerViewStopTask(private val view: QSPlayerView) : () -> Unit {
    override fun invoke() {
        view.renderView?.callMethod("player_stop")
    }
}
