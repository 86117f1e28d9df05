/*
 * Styles a spacer view with a density-scaled 6-unit height, a full-width stretch and the page
 * theme's background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ExtraContentTopDivAttr(
    private val page: QSStockDetailUSZSFundTabPage,
) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.height(page.scaleForDensity(6f))
        divAttr.alignSelfStretch()
        divAttr.backgroundColor(page.theme.background)
    }
}
