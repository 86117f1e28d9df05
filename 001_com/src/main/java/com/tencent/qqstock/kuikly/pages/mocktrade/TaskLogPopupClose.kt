/*
 * Close callback for the task log popup; it forwards to the page's closeTaskLog.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class TaskLogPopupClose(private val home: MockTradeHome) : Function0<Unit> {
    override fun invoke() {
        home.closeTaskLog()
    }
}
