/*
 * Handles a tap on confirm. It closes the dialog, leaves the history deleting state, empties the
 * page's history list and reports the event.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 确认点击处理器
 */
internal class ConfirmClickHandler(private val page: CSearchPage) : (ClickParams) -> Unit {
    override fun invoke(clickParams: ClickParams) {
        // 隐藏弹窗
        page.showDialog = false
        // 关闭删除状态
        page.historyDeletingState = false
        // 删除所有历史记录
        page.historyStockList.clear()
        // 上报确认删除按钮点击事件
        (page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
            "base.base.history.delete.confirm.click")
    }
}
