/*
 * Handles pull-refresh state changes. REFRESHING marks the page as loading and requests fresh
 * data, while IDLE or PULLING resets the header text.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.kuikly.core.views.RefreshViewState

internal class RefreshStateHandler(
    private val page: KuaiXunPageView,
    private val event: RefreshEvent
) : Function1<RefreshViewState, Unit> {
    override fun invoke(state: RefreshViewState) {
        when (state) {
            RefreshViewState.REFRESHING -> {
                page.isLoadingData = true
                // Passes true for a pull refresh; when RefreshCompleteHandler is called, it clears
                // isLoadingData and ends the refresh.
                page.requestKuaiXunData(true, RefreshCompleteHandler(page, event))
            }
            RefreshViewState.IDLE -> {
                page.refreshText = "7x24不间断财经资讯报道"
            }
            RefreshViewState.PULLING -> {
                page.refreshText = "7x24不间断财经资讯报道"
            }
            else -> {
            }
        }
    }
}
