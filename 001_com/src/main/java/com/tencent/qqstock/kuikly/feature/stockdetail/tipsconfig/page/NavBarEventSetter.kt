/*
 * Hooks the navigation bar's back-icon tap to a BackIconClickHandler bound to this page, which
 * closes the page through closePage2.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewEvent

/**
 * 导航栏事件配置器
 */
internal class NavBarEventSetter(
    private val page: QSStockDetailTipsConfigPage
) : (NavigationBarViewEvent) -> Unit {
    override fun invoke(event: NavigationBarViewEvent) {
        event.backIconClick(BackIconClickHandler(page))
    }
}
