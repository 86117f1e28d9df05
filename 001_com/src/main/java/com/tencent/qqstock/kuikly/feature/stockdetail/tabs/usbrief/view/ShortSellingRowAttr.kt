/*
 * Styles a centred horizontal row with asymmetric vertical padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShortSellingRowAttr(private val view: USBriefShortSellingView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingTop(view.scaleForDensity(8.0f))
        attr.paddingBottom(view.scaleForDensity(12.0f))
        // The 40-unit side padding leaves the children the parent width minus 80 scaled units. For
        // example, 375 - 80 = 295 at a scale of 1.
        attr.paddingLeft(view.scaleForDensity(40.0f))
        attr.paddingRight(view.scaleForDensity(40.0f))
    }
}
