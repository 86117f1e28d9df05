/*
 * Reacts to pull-to-refresh state changes. Entering REFRESHING settles the exposure reporting and
 * starts a feed reload. Returning to IDLE asks the page for its loading text. Any other state is
 * ignored.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.feature.news.headline.util.YaoWenReportUtils

internal class YaoWenPageViewRefreshStateHandler(
    private val page: YaoWenPageView,
    private val event: RefreshEvent,
) : Function1<RefreshViewState, Unit> {

    override fun invoke(it: RefreshViewState) {
        when (it) {
            RefreshViewState.REFRESHING -> {
                // Runs before the report set and count are cleared, so it still sees the values
                // from before the refresh.
                page.judgeToReport(true)
                page.reportSet.clear()
                page.reportCount = 0
                page.relatedStockReporter.flushExpose()
                // flushExpose is called before resetExpose, so anything pending is handled before
                // exposure tracking starts over.
                page.relatedStockReporter.resetExpose()
                YaoWenReportUtils.reportWrapper(event.pager, "news.yaowen.column.pulldown", hashMapOf())
                // Set before the request so the header shows loading. YaoWenPageViewLoadFinished
                // clears it again when the request completes.
                page.isLoadingData = true
                page.requestFeeds(true, YaoWenPageViewLoadFinished(page, event))
            }

            RefreshViewState.IDLE -> {
                page.getLoadingText()
            }

            else -> {
            }
        }
    }
}
