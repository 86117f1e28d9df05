/*
 * Subscribes to refresh state changes and hands each new state to BodyRefreshStateHandler, which
 * updates the header text and reloads the list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.RefreshEvent

/**
 * Refresh view events.
 */
internal class BodyRefreshEvent(
    private val page: QSStockTipsSettingPage,
) : (RefreshEvent) -> Unit {
    override fun invoke(event: RefreshEvent) {
        event.refreshStateDidChange(BodyRefreshStateHandler(page))
    }
}
