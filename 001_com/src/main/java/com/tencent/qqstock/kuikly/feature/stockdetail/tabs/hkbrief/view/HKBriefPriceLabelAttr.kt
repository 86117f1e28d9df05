/*
 * Styles the price row's label with fixed text, a scaled 10F font and the light gray theme colour.
 * Flex 1 splits the row width with HKBriefPriceValueText's value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import kotlin.jvm.internal.Lambda

internal class HKBriefPriceLabelAttr(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("价格")
        attr.fontSize(view.scaleLimitedGear5(10F))
        attr.color(view.theme.lightGray)
        attr.flex(1.0f)
    }
}
