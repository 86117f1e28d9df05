/*
 * Styles the research row as a column on the theme's content layer, with a small density-scaled
 * top margin that separates it from whatever comes above.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ResearchRowAttr(
    private val page: QSStockDetailTipsConfigPage
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(page.theme.contentLayer)
        attr.marginTop(page.scaleForDensity(3.0f))
    }
}
