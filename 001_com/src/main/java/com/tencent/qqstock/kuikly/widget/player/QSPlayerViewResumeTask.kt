/*
 * Callable task that sends player_resume to the native player and does nothing without a render
 * view.
 */
package com.tencent.qqstock.kuikly.widget.player

internal class QSPlayerViewResumeTask(private val view: QSPlayerView) : () -> Unit {
    override fun invoke() {
        view.renderView?.callMethod("player_resume")
    }
}
