/*
 * Styles the right-hand value of the lower-limit row: it takes the remaining width and is
 * right-aligned, in heavy-gray text of size 14.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class LowLimitValueAttr(private val page: StockDetailETFSubDetailPage) : TextAttrBuilder {
    override fun invoke(attr: TextAttr) {
        // Flex 1 lets this text take all the width the label leaves free.
        attr.flex(1f)
        attr.textAlignRight()
        val lower = page.subDetailData?.subscribe?.lowerLimit
        // A null limit is passed through, so formatLowerLimitValue decides the text shown when
        // there is no data.
        attr.text(page.formatLowerLimitValue(lower))
        attr.fontSize(page.scaleWithGear5(14f))
        attr.color(page.theme.heavyGray)
    }
}
