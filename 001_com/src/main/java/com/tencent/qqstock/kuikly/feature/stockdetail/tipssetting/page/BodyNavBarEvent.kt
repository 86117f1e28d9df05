/*
 * Wires the navigation bar's back icon to BodyBackIconAction, which leaves search mode if active
 * and otherwise closes the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewEvent

/**
 * Navigation bar events.
 */
internal class BodyNavBarEvent(
    private val page: QSStockTipsSettingPage,
) : (NavigationBarViewEvent) -> Unit {
    override fun invoke(event: NavigationBarViewEvent) {
        event.backIconClick(BodyBackIconAction(page))
    }
}
