/*
 * Forwards each history container scroll to home.onHistoryContainerScroll, passing its
 * ScrollParams through unchanged.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollParams

internal class HistoryTabScroll(
    private val home: MockTradeHome,
) : ((ScrollParams) -> Unit) {
    override fun invoke(params: ScrollParams) {
        home.onHistoryContainerScroll(params)
    }
}
