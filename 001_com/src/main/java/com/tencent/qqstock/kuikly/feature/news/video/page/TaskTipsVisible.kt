/*
 * Shows task tips only when task info exists and the tip text is not blank.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

internal class TaskTipsVisible(
    private val page: VideoPageView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.taskInfo != null && page.taskTips.isNotBlank()
    }
}
