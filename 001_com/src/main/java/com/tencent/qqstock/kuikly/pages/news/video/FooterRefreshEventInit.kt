/*
 * Routes footer state changes to FooterRefreshStateHandler, which sets the footer text and loads
 * feeds, and footer clicks to FooterRetryClickHandler, which restarts the refresh.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.FooterRefreshEvent

/**
 * Installs the state handler and the retry click.
 */
internal class FooterRefreshEventInit(
    private val page: VideoPageView
): Function1<FooterRefreshEvent, Unit> {
    override fun invoke(param: FooterRefreshEvent) {
        param.refreshStateDidChange(FooterRefreshStateHandler(page))
        param.click(FooterRetryClickHandler(page))
    }
}
