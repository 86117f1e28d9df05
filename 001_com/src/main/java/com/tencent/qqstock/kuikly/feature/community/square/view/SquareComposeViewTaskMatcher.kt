/*
 * Returns true only when the current task's act_tid is "31"; a null taskInfo gives false.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class SquareComposeViewTaskMatcher(
    private val composeView: SquareComposeView
) : ()->Boolean {
    override fun invoke(): Boolean {
        return composeView.taskInfo?.act_tid == "31"
    }
}
