/*
 * Handles each footer refresh state change by storing the new state on the page and choosing the
 * footer text that EarningsFooterContentAttr displays.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.FooterRefreshState

internal class EarningsFooterRefreshStateHandler(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<FooterRefreshState, Unit> {
    override fun invoke(it: FooterRefreshState) {
        page.footerRefreshState = it
        when (it) {
            // Only this state calls loadNextPage, while every other state updates only the text,
            // so the next page is requested only when the footer enters refreshing.
            FooterRefreshState.REFRESHING -> {
                page.footerRefreshText = "加载更多..."
                page.loadNextPage()
            }
            FooterRefreshState.IDLE -> { page.footerRefreshText = "加载更多" }
            FooterRefreshState.NONE_MORE_DATA -> { page.footerRefreshText = "没有更多数据了" }
            FooterRefreshState.FAILURE -> { page.footerRefreshText = "点击重试加载更多" }
            else -> {}
        }
    }
}
