/*
 * Reacts to footer refresh state changes by recording the state on the page, picking the footer
 * label, and starting the next feed request while refreshing.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.FooterRefreshState

internal class FooterRefreshStateHandler(
    private val page: VideoPageView
): Function1<FooterRefreshState, Unit> {
    override fun invoke(param: FooterRefreshState) {
        // Recorded for every state, including states the else branch ignores; those keep the
        // previous footer text.
        page.mFooterRefreshState = param
        when (param) {
            FooterRefreshState.REFRESHING -> {
                page.footerRefreshText = "正在加载..."
                // FooterRequestFeedsAction runs after this request to move the footer out of the
                // refreshing state.
                page.requestFeeds(false, FooterRequestFeedsAction(page))
            }
            FooterRefreshState.IDLE -> {
                page.footerRefreshText = "加载更多"
            }
            FooterRefreshState.NONE_MORE_DATA -> {
                page.footerRefreshText = "没有更多数据"
            }
            FooterRefreshState.FAILURE -> {
                page.footerRefreshText = "点击重试加载更多"
            }
            else -> {}
        }
    }
}
