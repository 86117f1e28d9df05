/*
 * Ends the refresh once the iOS delay has passed. It does nothing if the ref or its view is null.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

internal class YaoWenPageViewRefreshEndRunnable(private val page: YaoWenPageView) : Function0<Unit> {

    override fun invoke() {
        page.refreshRef?.view?.endRefresh()
    }
}
