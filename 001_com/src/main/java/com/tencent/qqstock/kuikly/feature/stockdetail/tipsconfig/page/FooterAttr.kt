/*
 * Styles the footer container with the theme background and 15 units of side padding scaled for
 * density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FooterAttr(
    private val page: QSStockDetailTipsConfigPage
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(page.theme.background)
        attr.paddingLeft(page.scaleForDensity(15.0f))
        attr.paddingRight(page.scaleForDensity(15.0f))
        // The scaled 8 units are added to the bottom safe-area inset so the footer clears it. For
        // example, if 8 scales to 16 and the inset is 34, the padding is 50.
        attr.paddingBottom(page.scaleForDensity(8.0f) + page.pagerData.safeAreaInsets.bottom)
    }
}
