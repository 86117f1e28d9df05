package com.tencent.qqstock.kuikly.pages.community.square

internal class SquareTaskInfoCheck(private val view : SquareComposeView) : () -> Boolean {
    override fun invoke(): Boolean {
        // The timer task view exists only while taskInfo is non-null.
        return view.taskInfo != null
    }
}
