package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.FooterRefreshEvent

internal class FooterRefreshEventHandler(
    private val page: KuaiXunPageView
) : Function1<FooterRefreshEvent, Unit> {
    override fun invoke(event: FooterRefreshEvent) {
        // A fresh state handler gets this event so it can rebind the footer click.
        event.refreshStateDidChange(FooterRefreshStateHandler(page, event))
    }
}
