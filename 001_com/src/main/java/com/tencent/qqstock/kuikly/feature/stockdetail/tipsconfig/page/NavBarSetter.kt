/*
 * Sets up the navigation bar: a fixed look from the shared NavBarAttrSetter object, then the
 * page-bound NavBarEventSetter that handles the back tap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView

/**
 * 导航栏配置器
 */
internal class NavBarSetter(
    private val page: QSStockDetailTipsConfigPage
) : (NavigationBarView) -> Unit {
    override fun invoke(navBar: NavigationBarView) {
        navBar.attr(NavBarAttrSetter)
        navBar.event(NavBarEventSetter(page))
    }
}
