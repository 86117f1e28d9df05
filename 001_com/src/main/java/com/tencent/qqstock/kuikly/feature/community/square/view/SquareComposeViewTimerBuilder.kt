/*
 * Configures the timer task view with composeView's current taskInfo and pins it near the
 * bottom-right corner. When the task finishes, taskInfo is cleared, so the task matcher returns
 * false afterwards. The view reference is stored in composeView.taskRef for later access.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.timer.QSTimerTaskView

internal class SquareComposeViewTimerBuilder(
    private val composeView: SquareComposeView
) : (QSTimerTaskView) -> Unit {

    override fun invoke(timerTask: QSTimerTaskView) {
        timerTask.attr {
            // 设置 taskInfo 数据
            taskInfo = composeView.taskInfo
            absolutePosition(
                bottom = composeView.scaleForDensity(260f),
                right = composeView.scaleForDensity(7.5f)
            )
        }
        timerTask.event {
            onTaskFinish {
                composeView.taskInfo = null
            }
        }
        with(timerTask) {
            ref {
                composeView.taskRef = it
            }
        }
    }
}
