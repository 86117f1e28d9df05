/*
 * Applies a tips list load result to the page, filling its list or setting an empty or failed
 * status.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

internal class LoadTipsListCallback(
    private val page: QSStockTipsSettingPage,
    private val isRefresh: Boolean
) : (List<TipsListItem>?, Boolean) -> Unit {
    override fun invoke(list: List<TipsListItem>?, success: Boolean) {
        // Results arriving after the page is destroyed are ignored.
        if (page.isDestroyed) {
            return
        }
        // The refresh indicator ends on every outcome.
        page.refreshRef?.view?.endRefresh()
        if (success && list?.isNotEmpty() == true) {
            // Refreshing a non-empty list goes through refreshTipsListWithQuotes; otherwise the
            // list is replaced and its quotes are loaded.
            if (isRefresh && page.tipsList.isNotEmpty()) {
                page.refreshTipsListWithQuotes(list)
            } else {
                page.tipsList.clear()
                page.tipsList.addAll(list)
                page.loadShortQuotes(list)
            }
        } else if (success && list.isNullOrEmpty()) {
            page.tipsList.clear()
            page.pageStatus = TipsListPageStatus.EMPTY
        } else {
            // Reached only when success is false.
            page.pageStatus = TipsListPageStatus.LOAD_FAILED
        }
    }
}
