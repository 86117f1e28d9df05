/*
 * Registers RefreshStateHandler for pull-refresh state changes and passes it this event, so the
 * completion handler can set timeouts on it.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.RefreshEvent

internal class RefreshEventHandler(
    private val page: KuaiXunPageView
) : Function1<RefreshEvent, Unit> {
    override fun invoke(event: RefreshEvent) {
        event.refreshStateDidChange(RefreshStateHandler(page, event))
    }
}
