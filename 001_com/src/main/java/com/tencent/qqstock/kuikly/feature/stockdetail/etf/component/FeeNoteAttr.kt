/*
 * Styles the fee note: a fixed Chinese notice that fees are for reference only, in small
 * light-gray text, placed slightly below the content above it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class FeeNoteAttr(private val page: StockDetailETFSubDetailPage) : TextAttrBuilder {
    override fun invoke(attr: TextAttr) {
        attr.text("费用仅供参考，认购产生的手续费以券商实际确认金额为准。")
        attr.fontSize(page.scaleWithGear5(12f))
        attr.color(page.theme.lightGray2)
        attr.marginTop(page.scaleLimitedGear5(4f))
    }
}
