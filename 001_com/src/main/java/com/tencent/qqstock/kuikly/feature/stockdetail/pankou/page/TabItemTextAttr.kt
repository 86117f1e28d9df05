/*
 * Styles a tab label with its title at 15 view-scaled units and medium weight, highlighted when it
 * belongs to the current tab.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class TabItemTextAttr(
    private val tab: String,
    private val page: FenJiaDaDanPage,
    private val actualPageIndex: Int
) : (com.tencent.kuikly.core.views.TextAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.TextAttr) {
        attr.text(tab)
        attr.fontSize(page.scaleForView(15f))
        // For example, pageIndex 2 with actualPageIndex 2 gives primary, and every other tab gets
        // midGray.
        attr.color(if (page.pageIndex == actualPageIndex) page.theme.primary else page.theme.midGray)
        attr.fontWeightMedium()
    }
}
