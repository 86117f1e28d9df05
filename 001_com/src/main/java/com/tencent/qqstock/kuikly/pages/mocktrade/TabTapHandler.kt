/*
 * Forwards a tapped tab index straight to home.onTapTab.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class TabTapHandler(private val home: MockTradeHome) : (Int) -> Unit {
    override fun invoke(index: Int) {
        home.onTapTab(index)
    }
}
