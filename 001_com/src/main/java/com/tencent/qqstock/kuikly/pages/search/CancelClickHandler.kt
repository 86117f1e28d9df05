/*
 * Handles a tap on cancel by hiding the confirmation dialog and reporting the event. The search
 * history and the deleting state are left untouched.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 取消点击处理器
 */
internal class CancelClickHandler(private val page: CSearchPage) : (ClickParams) -> Unit {
    override fun invoke(clickParams: ClickParams) {
        // 隐藏弹窗
        page.showDialog = false
        // 上报取消按钮点击事件
        (page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
            "base.search.history.delete.cancel.click")
    }
}
