/*
 * Registers a tab item's click handler, wrapping the page and both indices in a TabItemClick so
 * that a tap can switch tabs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

internal class TabItemEvent(
    private val page: FenJiaDaDanPage,
    private val actualPageIndex: Int,
    private val tabIndex: Int
) : (com.tencent.kuikly.core.views.DivEvent) -> Unit {
    override fun invoke(event: com.tencent.kuikly.core.views.DivEvent) {
        event.click(
            TabItemClick(
                page = page,
                actualPageIndex = actualPageIndex,
                tabIndex = tabIndex
            )
        )
    }
}
