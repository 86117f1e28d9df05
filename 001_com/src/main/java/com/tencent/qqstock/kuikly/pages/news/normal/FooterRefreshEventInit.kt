/*
 * Registers the footer's handlers: state changes drive label text and loading through
 * FooterRefreshStateHandler, and a click begins a new refresh through FooterRefreshBeginClick.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.FooterRefreshEvent

/**
 * Installs the state handler and the footer click.
 */
private class FooterRefreshEventInit(val ctx: NormalPageView) : ((FooterRefreshEvent) -> Unit) {
    override fun invoke(event: FooterRefreshEvent) {
        event.refreshStateDidChange(FooterRefreshStateHandler(ctx))
        event.click(FooterRefreshBeginClick(ctx))
    }
}
