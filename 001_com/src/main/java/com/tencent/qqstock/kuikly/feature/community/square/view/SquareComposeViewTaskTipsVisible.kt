package com.tencent.qqstock.kuikly.feature.community.square.view

internal class SquareComposeViewTaskTipsVisible(
    private val view: SquareComposeView
) : () -> Boolean {
    // Tips are shown only for task "57" and only while they have text.
    override fun invoke(): Boolean {
        // A null taskInfo short-circuits before the non-null assertion, so it never throws here.
        return view.taskInfo != null && ("57" == view.taskInfo!!.act_tid && view.taskTips.isBlank().not())
    }
}
