package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.FooterRefreshState

internal class FooterRefreshStateListener(
    private val page: VideoPageView
) : (FooterRefreshState) -> Unit {
    /**
     * Mirrors each footer state onto the page so the footer content re-reads text and state.
     */
    override fun invoke(it: FooterRefreshState) {
        page.mFooterRefreshState = it
        when (it) {
            // Only this state requests more feeds; the false argument is passed through to
            // requestFeeds.
            FooterRefreshState.REFRESHING -> {
                page.footerRefreshText = "正在加载..."
                page.requestFeeds(false, FooterHasMoreUpdater(page))
            }

            FooterRefreshState.IDLE -> page.footerRefreshText = "加载更多"
            FooterRefreshState.NONE_MORE_DATA -> page.footerRefreshText = "没有更多数据"
            // After a failure the text invites a tap, which the footer's click handler turns into
            // a new refresh.
            FooterRefreshState.FAILURE -> page.footerRefreshText = "点击重试加载更多"
            else -> Unit
        }
    }
}
