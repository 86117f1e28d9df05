package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.RefreshEvent

/**
 * Connects the refresh view's state-change event to the page's refresh handling.
 */
internal class RefreshEventBlock(
    private val view: NormalPageView,
) : (RefreshEvent) -> Unit {

    override fun invoke(event: RefreshEvent) {
        event.refreshStateDidChange(
            RefreshStateChangeBlock(view)
        )
    }
}
