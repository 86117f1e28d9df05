/*
 * Centers the footer refresh view's content and sets its height to 60, scaled by the page's screen
 * density through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EarningsFooterAttr(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<FooterRefreshAttr, Unit> {
    override fun invoke(attr: FooterRefreshAttr) {
        attr.allCenter()
        attr.height(page.scaleForDensity(60f))
    }
}
