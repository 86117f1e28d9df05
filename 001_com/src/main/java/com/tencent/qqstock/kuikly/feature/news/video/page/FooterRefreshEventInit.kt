package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.FooterRefreshEvent

/**
 * Wires the footer's state-change callback, handing it the same event so it can register the click
 * handler.
 */
internal class FooterRefreshEventInit(
    private val page: VideoPageView
) : (FooterRefreshEvent) -> Unit {
    override fun invoke(it: FooterRefreshEvent) {
        val event = it
        event.refreshStateDidChange(FooterRefreshStateListener(page, event))
    }
}
