/*
 * Wires the tab nav: registers its reference on home, then sets its attributes and tap handling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.TabNav

internal class TabNavBuilder(private val home: MockTradeHome) : (TabNav) -> Unit {
    override fun invoke(nav: TabNav) {
        with(nav) { ref(TabNavRefSetter(home)) }
        nav.attr(TabNavAttrSetter(home))
        nav.event(TabNavEventSetter(home))
    }
}
