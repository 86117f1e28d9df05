/*
 * Completion callback for a pull-down refresh request: it clears the page's loading flag and ends
 * the refresh.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.qqstock.kuikly.base.setTimeout

internal class YaoWenPageViewLoadFinished(
    private val page: YaoWenPageView,
    private val event: RefreshEvent,
) : Function1<Boolean, Unit> {

    /**
     * The Boolean result is ignored, so success and failure finish the same way.
     */
    override fun invoke(it: Boolean) {
        page.isLoadingData = false
        // On iOS the end is deferred by 100 through the event's setTimeout. Other platforms end
        // the refresh at once.
        if (page.pagerData.isIOS) {
            event.setTimeout(100, YaoWenPageViewRefreshEndRunnable(page))
        } else {
            page.refreshRef?.view?.endRefresh()
        }
    }
}
