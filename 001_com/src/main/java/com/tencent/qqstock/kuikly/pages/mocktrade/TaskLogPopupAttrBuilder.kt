/*
 * Passes the page's current tasklog into the TaskLog popup's attributes each time the builder
 * runs.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.TaskLogAttr

internal class TaskLogPopupAttrBuilder(private val home: MockTradeHome) : Function1<TaskLogAttr, Unit> {
    override fun invoke(attr: TaskLogAttr) {
        attr.tasklog(home.tasklog)
    }
}
