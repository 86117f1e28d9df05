/*
 * Wires up the big-order footer's events. Each state change goes to a new DaDanRefreshStateHandler
 * and each tap to a new DaDanFooterClickHandler, and both work on the same page state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.FooterRefreshEvent

/** 大单 FooterRefreshEvent 绑定器：刷新状态 + 点击处理 */
internal class DaDanFooterEventHandler(
    private val page: FenJiaDaDanPage,
) : (FooterRefreshEvent) -> Unit {
    override fun invoke(event: FooterRefreshEvent) {
        event.refreshStateDidChange(DaDanRefreshStateHandler(page))
        event.click(DaDanFooterClickHandler(page))
    }
}
