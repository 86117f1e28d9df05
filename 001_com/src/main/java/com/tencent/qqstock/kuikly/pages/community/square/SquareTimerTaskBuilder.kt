/*
 * Wires a timer task view in three steps: attributes from SquareTimerTaskAttr, a finish event that
 * clears taskInfo, and a ref handler that stores taskRef.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.timer.QSTimerTaskView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareTimerTaskBuilder(private val view : SquareComposeView) : (QSTimerTaskView) -> Unit{
    override fun invoke(timerTask: QSTimerTaskView) {
        timerTask.attr(SquareTimerTaskAttr(view))
        timerTask.event(SquareTimerTaskEventBuilder(view))
        timerTask.ref(timerTask, SquareTimerTaskRefHandler(view))
    }
}
