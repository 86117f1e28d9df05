/*
 * Builds the navigation bar container. It applies the bar's attributes, then adds two child views
 * and a refresh button, each set up by a page-bound component.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a as View
import com.tencent.qqstock.kuikly.widget.refresh.a as RefreshButton

/** FenJiaDaDanPage 内部组件 — NavigationBarViewInit */
internal class NavigationBarViewInit(private val page: FenJiaDaDanPage) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
    p1.attr(NavigationBarAttr(page))
    // Children are added in the order of these calls.
    p1.View(NavigationBarStyle2(page))
    p1.View(NavigationBarStyle3(page))
    p1.RefreshButton(NavigationBarRefreshButton(page))
    }
}
