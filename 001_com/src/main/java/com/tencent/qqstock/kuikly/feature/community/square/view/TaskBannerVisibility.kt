/*
 * Shows the task banner only when taskInfo exists, its act_tid is "4" or "29", and taskTips is not
 * blank.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class TaskBannerVisibility(private val view: SquareComposeView): () -> Boolean {
    override fun invoke(): Boolean {
        return if (view.taskInfo != null && (("4" == view.taskInfo!!.act_tid || "29" == view.taskInfo!!.act_tid) && view.taskTips.isNotBlank())) {
            true
        } else false
    }
}
