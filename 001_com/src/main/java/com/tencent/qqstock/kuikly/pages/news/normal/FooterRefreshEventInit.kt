package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.FooterRefreshEvent

/**
 * Installs the state handler, passing the event so it can attach clicks.
 */
private class FooterRefreshEventInit(val ctx: NormalPageView) : ((FooterRefreshEvent) -> Unit) {
    override fun invoke(event: FooterRefreshEvent) {
        event.refreshStateDidChange(FooterRefreshStateHandler(ctx, event))
    }
}
