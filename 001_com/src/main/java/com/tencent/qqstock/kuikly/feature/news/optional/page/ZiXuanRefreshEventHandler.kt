package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.RefreshEvent

/**
 * Registers a state handler that keeps this event so the end action can schedule its delayed call
 * on it.
 */
internal class ZiXuanRefreshEventHandler(private val page: ZiXuanPageView) : (RefreshEvent) -> Unit {
    override fun invoke(event: RefreshEvent) {
        event.refreshStateDidChange(ZiXuanRefreshStateHandler(page,event))
    }
}
