/*
 * Styles a row's deal-count cell, which takes one flex share and shows right-aligned, heavy-gray
 * text at 13 points scaled for the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil

internal class ItemCountTextAttrLambda(
    private val deal: EachDeal,
    private val fenJiaPage: FenJiaDaDanPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.flex(1f)
        // The raw dealCount goes through FormatCjlUtil.getWuDangCjl before display, whereas the
        // price and time cells show their fields unformatted.
        attr.text(FormatCjlUtil.getWuDangCjl(deal.dealCount))
        attr.fontSize(fenJiaPage.scaleForView(13f))
        attr.color(fenJiaPage.theme.heavyGray)
        attr.textAlignRight()
    }
}
