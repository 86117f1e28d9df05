/*
 * Handles a tab tap by asking the page to switch tabs, and skips the call when the tapped tab is
 * already current.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/**
 * Tab 点击事件：仅在点击未选中的 Tab 时切换
 */
internal class TabItemClick(
    private val page: FenJiaDaDanPage,
    private val actualPageIndex: Int,
    private val tabIndex: Int
) : (com.tencent.kuikly.core.base.event.ClickParams) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.base.event.ClickParams) {
        // The check uses actualPageIndex while onTabSelected receives tabIndex, so callers must
        // supply both consistently.
        if (page.pageIndex != actualPageIndex) {
            page.onTabSelected(tabIndex)
        }
    }
}
