/*
 * Runs when a pull-refresh request reports its Int result. It clears the loading flag, updates the
 * footer from that result, and ends the refresh, on iOS through setTimeout(100).
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.qqstock.kuikly.base.setTimeout

internal class RefreshCompleteHandler(
    private val page: KuaiXunPageView,
    private val event: RefreshEvent
) : Function1<Int, Unit> {
    override fun invoke(param: Int) {
        page.isLoadingData = false
        page.updateFooterViewState(param)
        if (page.pagerData.isIOS) {
            event.setTimeout(100, RefreshEndAction(page))
        } else {
            page.refreshRef?.view?.endRefresh()
        }
    }
}
