package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.FooterRefreshEvent

internal class FooterRefreshEventHandler(
    private val page: KuaiXunPageView
) : Function1<FooterRefreshEvent, Unit> {
    override fun invoke(event: FooterRefreshEvent) {
        event.refreshStateDidChange(FooterRefreshStateHandler(page))
        // A tap works after a failure as well as when idle.
        event.click(FooterClickHandler(page))
    }
}
