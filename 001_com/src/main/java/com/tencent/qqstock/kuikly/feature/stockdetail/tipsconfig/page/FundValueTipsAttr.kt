/*
 * Styles the fund value container as a column on the theme's content layer, offset by a
 * density-scaled top margin of 3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FundValueTipsAttr (
    private val page: QSStockDetailTipsConfigPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(page.theme.contentLayer)
        attr.marginTop(page.scaleForDensity(3f))
    }
}
