/*
 * Completes a data load by clearing the page's loading flag, ending the footer refresh according
 * to the loaded count, and then ending the header refresh.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.qqstock.kuikly.base.setTimeout

internal class ZiXuanFooterEndAction(private val page: ZiXuanPageView, private val event: RefreshEvent) : (Int) -> Unit {
    override fun invoke(count: Int) {
        page.isLoadingData = false
        var success = FooterRefreshEndState.SUCCESS
        // A count of 0 marks that there is no more data, while any other count, such as 5, ends
        // the footer as SUCCESS.
        if (count == 0) {
            success = FooterRefreshEndState.NONE_MORE_DATA
        }
        page.footerRefreshRef.view?.endRefresh(success)

        // iOS ends the header refresh after a short delay
        if (page.pagerData.isIOS) {
            event.setTimeout(100, ZiXuanRefreshEndAction(page))
        } else {
            page.refreshRef?.view?.endRefresh()
        }
    }
}
