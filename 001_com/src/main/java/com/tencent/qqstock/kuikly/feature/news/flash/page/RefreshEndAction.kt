/*
 * Ends the pull refresh, provided the page's refresh reference holds a view.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

internal class RefreshEndAction(
    private val page: KuaiXunPageView
) : Function0<Unit> {
    override fun invoke() {
        page.refreshRef?.view?.endRefresh()
    }
}
