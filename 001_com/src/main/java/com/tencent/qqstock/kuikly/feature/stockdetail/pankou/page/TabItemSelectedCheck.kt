/*
 * Reports whether this tab is current by comparing the page's pageIndex with actualPageIndex.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

internal class TabItemSelectedCheck(
    private val page: FenJiaDaDanPage,
    private val actualPageIndex: Int
) : () -> Boolean {
    override fun invoke(): Boolean = page.pageIndex == actualPageIndex
}
