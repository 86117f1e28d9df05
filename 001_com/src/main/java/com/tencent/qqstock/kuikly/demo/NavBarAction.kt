/*
 * Sets up the navigation bar with the shared NavBarAttrInit attributes and a per-page event
 * handler that routes back-icon taps.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView

internal class NavBarAction(
    private val page: QSRankListDemoPage
) : (NavigationBarView) -> Unit {
    override fun invoke(navBar: NavigationBarView) {
        navBar.attr(NavBarAttrInit)
        navBar.event(NavBarEventAction(page))
    }
}
