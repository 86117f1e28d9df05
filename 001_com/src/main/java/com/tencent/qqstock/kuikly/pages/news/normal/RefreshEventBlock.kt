/*
 * Hooks the refresh view's state-change event to a RefreshStateChangeBlock, so each state the
 * refresh control reports reaches the page view.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class RefreshEventBlock(
    private val view: NormalPageView,
) : (RefreshEvent) -> Unit {

    override fun invoke(event: RefreshEvent) {
        event.refreshStateDidChange(
            RefreshStateChangeBlock(view)
        )
    }
}
