/*
 * Clears taskInfo when the timer task finishes, which makes SquareTaskInfoCheck return false.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareTimerTaskFinishHandler(private val view : SquareComposeView) : () -> Unit{
    override fun invoke() {
        view.taskInfo = null
    }
}
