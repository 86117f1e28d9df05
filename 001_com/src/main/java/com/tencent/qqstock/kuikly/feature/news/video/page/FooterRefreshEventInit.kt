package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.FooterRefreshEvent

/**
 * Wires the footer's state-change callback and its click handler.
 */
internal class FooterRefreshEventInit(
    private val page: VideoPageView
) : (FooterRefreshEvent) -> Unit {
    override fun invoke(it: FooterRefreshEvent) {
        val event = it
        event.refreshStateDidChange(FooterRefreshStateListener(page))
        // A tap works in any state, including while already refreshing.
        event.click(FooterRefreshClickListener(page))
    }
}
