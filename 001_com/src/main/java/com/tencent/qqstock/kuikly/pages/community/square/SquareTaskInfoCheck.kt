/*
 * Reports whether the view holds a taskInfo. SquareTimerTaskFinishHandler sets it to null, which
 * turns this false.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareTaskInfoCheck(private val view : SquareComposeView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.taskInfo != null
    }
}
