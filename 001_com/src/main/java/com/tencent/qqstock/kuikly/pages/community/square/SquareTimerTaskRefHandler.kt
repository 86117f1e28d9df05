/*
 * Stores the timer task's ViewRef on the shared view as taskRef, so the view keeps a handle to the
 * created widget.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.timer.QSTimerTaskView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareTimerTaskRefHandler(private val view : SquareComposeView) : (ViewRef<QSTimerTaskView>) -> Unit{
    override fun invoke(it: ViewRef<QSTimerTaskView>) {
        view.taskRef = it
    }
}
