/*
 * Shows the item's bargain price string in 13-unit text scaled for the view, coloured with the
 * page theme's heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class BargainPriceTextAttr(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : Function1<TextAttr, Unit> {

    override fun invoke(p1: TextAttr) {
        // The price string is shown as given, with no formatting here.
        p1.text(item.bargainPrice)
        p1.fontSize(page.scaleForView(13f))
        p1.color(page.theme.heavyGray)
    }
}
