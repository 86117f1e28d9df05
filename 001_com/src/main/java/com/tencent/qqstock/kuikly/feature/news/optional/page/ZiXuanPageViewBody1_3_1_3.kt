package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.ListEvent
import com.tencent.kuikly.core.views.RefreshViewState

internal class ZiXuanPageViewBody1_3_1_3(private val ctx: ZiXuanPageView) : ((ListEvent) -> Unit) {
    override fun invoke(listEvent: ListEvent) {
        // The offset is recorded on every scroll, even when collection is skipped below.
        listEvent.scroll {
            ctx.curListYOffset = it.offsetY
            // Visible items are not collected while a layout is pending or the list is refreshing
            if (ctx.needLayout()) {
                return@scroll
            }
            if (ctx.refreshRef?.view?.refreshState == RefreshViewState.REFRESHING) {
                return@scroll
            }
            // Runs only when no layout is pending and the refresh view is not refreshing, or has
            // no view yet.
            ctx.collectAllVisibleItem()
        }
    }
}
