/*
 * Assigns the task log's onCloseLog callback to a TaskLogPopupClose, so closing the popup calls
 * the page's closeTaskLog.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.TaskLogEvent

internal class TaskLogPopupEventBuilder(private val home: MockTradeHome) : Function1<TaskLogEvent, Unit> {
    override fun invoke(event: TaskLogEvent) {
        event.onCloseLog = TaskLogPopupClose(home)
    }
}
