/*
 * Routes each state change of the refresh component to RefreshStateHandler, which updates the hint
 * text and starts reloads.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.RefreshEvent

/**
 * 刷新组件事件
 */
internal class RefreshEventInit(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (RefreshEvent) -> Unit {
    override fun invoke(p1: RefreshEvent) {
        p1.refreshStateDidChange(RefreshStateHandler(ctx)) // 刷新组件状态
    }
}
