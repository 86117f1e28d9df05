package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import kotlin.jvm.internal.Lambda

internal class HKBriefPriceValueAttr(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // A null touchModel or a null price shows "--"; of the three values, only this one takes
        // its colour from the touched point.
        attr.text(view.touchModel?.price ?: "--")
        attr.fontSize(view.scaleLimitedGear5(10F))
        // Falls back to the theme colour when the touched point carries no price colour
        attr.color(view.touchModel?.priceColor ?: view.theme.heavyGray)
        attr.fontWeight500()
        attr.textAlignRight()
        attr.flex(1.0f)
    }
}
