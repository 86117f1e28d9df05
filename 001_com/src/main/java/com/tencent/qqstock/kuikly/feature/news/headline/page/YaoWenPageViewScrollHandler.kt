/*
 * Scroll callback that records the list's offset and content height on the page. When no layout is
 * pending, it updates visibility tracking and pauses videos that left the screen.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ListEvent
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class YaoWenPageViewScrollHandler(
    private val page: YaoWenPageView,
    private val event: ListEvent,
) : Function1<ScrollParams, Unit> {

    override fun invoke(it: ScrollParams) {
        page.curListYOffset = it.offsetY
        page.totalListHeight = it.contentHeight
        // Visibility work is skipped entirely while the page reports a pending layout.
        if (!page.needLayout()) {
            page.firstVisibleListIndex()
            // Visible items are not collected while the refresh view is REFRESHING. A null ref or
            // view counts as not refreshing.
            if (page.refreshRef?.view?.refreshState != RefreshViewState.REFRESHING) {
                page.collectAllVisibleItem()
            }
            page.tryToPauseLeaveScreenVideoCard()
        }
        // One-time scroll report. An offset of 199 does not fire it and 200 does. The flag then
        // blocks any repeat.
        if (it.offsetY >= 200f && !page.isS1ScrollReported) {
            page.isS1ScrollReported = true
            event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent("news.zixuntab_yaowentab.scroll_event")
        }
    }
}
