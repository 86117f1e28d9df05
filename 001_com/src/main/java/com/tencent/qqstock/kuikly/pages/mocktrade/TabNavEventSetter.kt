/*
 * Hooks tab taps to TabTapHandler, which passes the tapped index to home.onTapTab.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.TabNavEvent

internal class TabNavEventSetter(private val home: MockTradeHome) : (TabNavEvent) -> Unit {
    override fun invoke(event: TabNavEvent) {
        event.onTapTab = TabTapHandler(home)
    }
}
