/*
 * Adds the task log popup to a conditional view's content, building it with a TaskLogPopupBuilder
 * bound to home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.addTaskLog

internal class TaskLogPopupVif(
    private val home: MockTradeHome,
) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        p1.addTaskLog(TaskLogPopupBuilder(home))
    }
}
