/*
 * Click handler for the Guben section; it ignores the click parameters and calls
 * page.onGubenClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class BjGubenSectionClick(
    private val page: QSStockDetailBJBriefTabPage,
): (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        page.onGubenClick()
    }
}
