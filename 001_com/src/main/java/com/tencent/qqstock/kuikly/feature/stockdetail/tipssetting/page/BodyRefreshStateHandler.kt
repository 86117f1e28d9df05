/*
 * Maps each pull-to-refresh state to the prompt stored in page.refreshText, which the header label
 * shows, and starts a tips list reload when the state becomes REFRESHING.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.RefreshViewState

/**
 * Updates the refresh text and reloads the tips list when refreshing starts.
 */
internal class BodyRefreshStateHandler(
    private val page: QSStockTipsSettingPage,
) : (RefreshViewState) -> Unit {
    override fun invoke(state: RefreshViewState) {
        // Only REFRESHING triggers loading; IDLE and PULLING change just the text, and any other
        // state leaves both untouched.
        when (state) {
            RefreshViewState.IDLE -> {
                page.refreshText = "下拉刷新"
            }
            RefreshViewState.PULLING -> {
                page.refreshText = "松手即可刷新"
            }
            RefreshViewState.REFRESHING -> {
                page.refreshText = "正在刷新..."
                page.loadTipsList(true)
            }
            else -> {
                // do nothing
            }
        }
    }
}
