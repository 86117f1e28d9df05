/*
 * Configures a TaskLog view with an attribute builder that supplies its log and an event builder
 * that sets its close callback.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.TaskLog

internal class TaskLogPopupBuilder(private val home: MockTradeHome) : Function1<TaskLog, Unit> {
    override fun invoke(view: TaskLog) {
        view.attr(TaskLogPopupAttrBuilder(home))
        view.event(TaskLogPopupEventBuilder(home))
    }
}
