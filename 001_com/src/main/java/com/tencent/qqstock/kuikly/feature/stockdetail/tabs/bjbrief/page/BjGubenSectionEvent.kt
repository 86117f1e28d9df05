/*
 * Registers BjGubenSectionClick on the section, so a click anywhere on it reaches
 * page.onGubenClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivEvent

internal class BjGubenSectionEvent(
    private val page: QSStockDetailBJBriefTabPage,
): (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(BjGubenSectionClick(page))
    }
}
