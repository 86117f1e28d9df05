/*
 * Sets up a navigation bar by applying BodyNavBarAttr, which sets the back icon and the
 * search-dependent title, then BodyNavBarEvent for back clicks.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView

/**
 * Navigation bar setup.
 */
internal class BodyNavBarInit(
    private val page: QSStockTipsSettingPage,
) : (NavigationBarView) -> Unit {
    override fun invoke(navBar: NavigationBarView) {
        navBar.attr(BodyNavBarAttr(page))
        navBar.event(BodyNavBarEvent(page))
    }
}
