/*
 * Reacts to each footer refresh state change on the big-order list. It records the state on the
 * page and sets the footer text. On REFRESHING, it asks the data provider for the next page,
 * unless a load is already running or no data remains.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView

/** 大单刷新状态处理器：根据刷新状态更新 footer 文案、触发加载 */
internal class DaDanRefreshStateHandler(
    private val page: FenJiaDaDanPage,
) : (FooterRefreshState) -> Unit {
    override fun invoke(it: FooterRefreshState) {
        // The state is stored first so IsDaDanRefreshing sees the new value, even when the
        // REFRESHING branch returns early.
        page.dadanFooterRefreshState = it
        when (it) {
            FooterRefreshState.IDLE -> {
                page.dadanFooterRefreshText = "加载更多"
            }
            FooterRefreshState.REFRESHING -> {
                // Loading is skipped while a load runs or after the last page. For example, if
                // dadanIsLoading is true and more data exists, it returns without ending the
                // refresh or changing the text.
                if (page.dadanIsLoading || !page.dadanHasMoreData) {
                    // Only the no-more-data case ends the refresh. That call moves the footer to
                    // NONE_MORE_DATA, and this handler then runs again to set the matching text.
                    if (!page.dadanHasMoreData) {
                        // 已无更多数据：直接结束刷新并置为无更多数据
                        (page.dadanFooterRefreshRef?.view as? FooterRefreshView)
                            ?.endRefresh(FooterRefreshEndState.NONE_MORE_DATA)
                    }
                    return
                }
                // 先将 footer 文案置为"加载中……"，再加载下一页大单数据
                page.dadanFooterRefreshText = "加载中……"
                KLog.i("FenJiaDaDanPage", "FooterRefresh 触发加载更多大单数据")
                page.dataProvider.loadMoreDadanData()
            }
            FooterRefreshState.FAILURE -> {
                page.dadanFooterRefreshText = "点击重试加载更多"
            }
            FooterRefreshState.NONE_MORE_DATA -> {
                page.dadanFooterRefreshText = "无更多数据"
            }
            else -> {}
        }
    }
}
