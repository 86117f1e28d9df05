package com.tencent.qqstock.kuikly.feature.news.optional.page

/**
 * Ends the header refresh; does nothing if the header view is no longer attached.
 */
internal class ZiXuanRefreshEndAction(private val page: ZiXuanPageView) : () -> Unit {
    override fun invoke() {
        page.refreshRef?.view?.endRefresh()
    }
}
