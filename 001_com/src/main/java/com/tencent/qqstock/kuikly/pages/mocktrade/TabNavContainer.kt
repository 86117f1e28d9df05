/*
 * Wraps the tab nav in a div styled by AssetTabBarAttr, which sets the bar's size and bottom
 * border.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.tabNav

internal class TabNavContainer(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AssetTabBarAttr(home))
        view.tabNav(TabNavBuilder(home))
    }
}
