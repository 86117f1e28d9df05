/*
 * Reacts to each footer state change by storing the state on the page and setting the matching
 * footer text; entering REFRESHING also asks the page for more news.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.FooterRefreshState

internal class NormalPageViewBody1114131(
    private val page: NormalPageView
) : Function1<FooterRefreshState, Unit> {
    override operator fun invoke(it: FooterRefreshState) {
        // The state is stored before branching, so the footer content reads the new state together
        // with the new text.
        page.mFooterRefreshState = it
        when {
            // 加载中
            it == FooterRefreshState.REFRESHING -> {
                page.footerRefreshText = "加载更多..."
                // The callback gets whether more data exists and ends the refresh with SUCCESS or
                // NONE_MORE_DATA accordingly.
                page.requestMoreNewsList(
                    NormalPageViewBody11141311(
                        page,
                    ),
                )
            }
            // 空闲
            it == FooterRefreshState.IDLE -> {
                // Any state not listed here leaves the stored text as it was.
                page.footerRefreshText = "加载更多"
            }
            // 没有更多数据了
            it == FooterRefreshState.NONE_MORE_DATA -> {
                page.footerRefreshText = "没有更多数据了"
            }
            // 加载失败
            it == FooterRefreshState.FAILURE -> {
                page.footerRefreshText = "点击重试加载更多"
            }
        }
    }
}
