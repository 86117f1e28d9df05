/*
 * Fills the bid rate text with item.bidRate plus a percent sign, scales font size 13 through
 * page.scaleForView and colours it with the page theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

/**
 * 档 1 成交率文本，fontSize 13。
 */
internal class FenjiaLevel1BidRateTextStyle(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // A bidRate of 12.5 shows as 12.5%; the value is printed as it comes.
        attr.text("${item.bidRate}%")
        attr.fontSize(page.scaleForView(13f))
        attr.color(page.theme.heavyGray)
    }
}
