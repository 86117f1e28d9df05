/*
 * Builds the main column in order: its attributes, the tab bar container, then the view pager
 * below it, all reading the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.container.viewPager

internal class AssetMainBody(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AssetMainAttr(home))
        view.View(TabNavContainer(home))
        view.viewPager(ViewPagerBuilder(home))
    }
}
