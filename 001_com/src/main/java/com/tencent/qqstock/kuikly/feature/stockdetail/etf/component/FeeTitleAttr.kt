/*
 * Styles the fee-structure title as semibold heavy-gray text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class FeeTitleAttr(private val page: StockDetailETFSubDetailPage) : TextAttrBuilder {
    override fun invoke(attr: TextAttr) {
        // The row height goes through density scaling, while the font size goes through gear
        // scaling.
        attr.height(page.scaleForDensity(20f))
        attr.text("费率结构")
        attr.fontSize(page.scaleWithGear5(14f))
        attr.color(page.theme.heavyGray)
        attr.fontWeightSemiBold()
    }
}
