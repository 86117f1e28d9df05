/*
 * Styles the left-hand label of the holding row. It sets fixed text, a 10F font passed through
 * scaleLimitedGear5, and the light gray theme colour, and flex 1 lets it share the row width with
 * its value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import kotlin.jvm.internal.Lambda

internal class HKBriefHoldLabelAttr(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("持股比例")
        attr.fontSize(view.scaleLimitedGear5(10F))
        attr.color(view.theme.lightGray)
        attr.flex(1.0f)
    }
}
