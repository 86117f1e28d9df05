/*
 * Per-item callback for vforIndex that wraps each nav entry and its position in a NavItemView and
 * adds it as a child View.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.View

internal class NavLoopRenderer(private val list: UserCenterMarketList) : Function4<LoopDirectivesView<MarketNavItem>, MarketNavItem, Int, Int, Unit> {
    override fun invoke(attr: LoopDirectivesView<MarketNavItem>, nav: MarketNavItem, index: Int, count: Int) {
        attr.View(NavItemView(nav, list, index))
    }
}
