/*
 * Configures the horizontal page list: one page per pageViewWidth, no scroll indicator, white
 * background.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.PageListAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PagerAttrSetter(private val home: MockTradeHome) : (PageListAttr) -> Unit {
    override fun invoke(attr: PageListAttr) {
        attr.flexDirectionRow()
        attr.showScrollerIndicator(false)
        attr.pageItemWidth(home.pagerData.pageViewWidth)
        attr.flex(1f)
        attr.backgroundColor(Color(0xFFFFFFFF))
        // Opens on the page at the current tab's ordinal, so tab order has to match page order.
        attr.defaultPageIndex(home.currentTab.ordinal)
        // Logged-out users get safeArea bottom padding; logged-in users get a scaled zero.
        attr.paddingBottom(if (home.isLogin) home.scaleForDensity( 0f) else home.safeArea)
    }
}
