/*
 * Copies home's tab list into the nav attributes and marks the current tab.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.TabNavAttr

internal class TabNavAttrSetter(private val home: MockTradeHome) : (TabNavAttr) -> Unit {
    override fun invoke(attr: TabNavAttr) {
        // Clearing first makes repeated calls replace the list instead of appending duplicates.
        attr.navs.clear()
        attr.navs.addAll(home.navs)
        attr.currentIndex = home.currentTab.ordinal
    }
}
