/*
 * Configures a tab label's TextView by applying TabItemTextAttr with the tab title, the page, and
 * the index that decides its highlight color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

internal class TabItemText(
    private val tab: String,
    private val page: FenJiaDaDanPage,
    private val actualPageIndex: Int
) : (com.tencent.kuikly.core.views.TextView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.views.TextView) {
        view.attr(
            TabItemTextAttr(
                tab = tab,
                page = page,
                actualPageIndex = actualPageIndex
            )
        )
    }
}
