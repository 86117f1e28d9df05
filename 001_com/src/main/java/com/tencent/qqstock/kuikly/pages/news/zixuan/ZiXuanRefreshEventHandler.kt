/*
 * Subscribes to the refresh view's state changes and forwards each new state to
 * ZiXuanRefreshStateHandler.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.RefreshEvent

internal class ZiXuanRefreshEventHandler(
    private val ctx: ZiXuanPageView,
) : (RefreshEvent) -> Unit {
    override fun invoke(event: RefreshEvent) {
        event.refreshStateDidChange(ZiXuanRefreshStateHandler(ctx))
    }
}
