/*
 * Callable task that sends player_preload to the native player and does nothing without a render
 * view.
 */
package com.tencent.qqstock.kuikly.widget.player

internal class QSPlayerViewPreloadTask(private val view: QSPlayerView) : () -> Unit {
    override fun invoke() {
        view.renderView?.callMethod("player_preload")
    }
}
