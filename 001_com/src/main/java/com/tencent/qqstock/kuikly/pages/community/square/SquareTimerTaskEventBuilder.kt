/*
 * Registers the task-finish listener, so that when the timer task ends,
 * SquareTimerTaskFinishHandler sets the view's taskInfo to null.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.timer.QSTimerTaskEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareTimerTaskEventBuilder(private val view : SquareComposeView) : (QSTimerTaskEvent) -> Unit{
    override fun invoke(event: QSTimerTaskEvent) {
        event.onTaskFinish(SquareTimerTaskFinishHandler(view))
    }
}
