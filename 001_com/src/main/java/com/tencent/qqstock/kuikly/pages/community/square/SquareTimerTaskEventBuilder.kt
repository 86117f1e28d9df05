package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.timer.QSTimerTaskEvent

internal class SquareTimerTaskEventBuilder(private val view : SquareComposeView) : (QSTimerTaskEvent) -> Unit{
    override fun invoke(event: QSTimerTaskEvent) {
        // Each build registers a new finish handler. It only clears the shared taskInfo.
        event.onTaskFinish(SquareTimerTaskFinishHandler(view))
    }
}
