/*
 * Styles the left-hand label of the lower-limit row as semibold heavy-gray text, size 14 after
 * scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class LowLimitLabelAttr(private val page: StockDetailETFSubDetailPage) : TextAttrBuilder {
    override fun invoke(attr: TextAttr) {
        // The value may be null and is passed on unchecked, so formatLowerLimitLabel decides what
        // a missing limit shows.
        val lower = page.subDetailData?.subscribe?.lowerLimit
        attr.text(page.formatLowerLimitLabel(lower))
        attr.fontWeightSemiBold()
        attr.fontSize(page.scaleWithGear5(14f))
        attr.color(page.theme.heavyGray)
    }
}
