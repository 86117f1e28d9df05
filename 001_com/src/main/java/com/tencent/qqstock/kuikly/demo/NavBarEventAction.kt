/*
 * Registers BackIconClickAction as the navigation bar's back-icon handler, so a tap there closes
 * this page.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewEvent

internal class NavBarEventAction(
    private val page: QSRankListDemoPage
) : (NavigationBarViewEvent) -> Unit {
    override fun invoke(navBar: NavigationBarViewEvent) {
        navBar.backIconClick(BackIconClickAction(page))
    }
}
