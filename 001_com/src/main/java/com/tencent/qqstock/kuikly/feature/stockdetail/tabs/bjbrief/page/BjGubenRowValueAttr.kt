/*
 * Styles a Guben row's value: it fills the space after the label, aligns right, and ends 35
 * density-scaled units before the row's right edge.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BjGubenRowValueAttr(
    private val valueProvider: () -> String,
    private val page: QSStockDetailBJBriefTabPage,
): (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // The provider is called each time this block runs, so the text shows the value at that
        // moment.
        attr.text(valueProvider())
        attr.fontSize(page.scaleLimitedGear5(14f))
        attr.color(page.theme.heavyGray)
        attr.flex(1f)
        attr.textAlignRight()
        attr.marginRight(page.scaleForDensity(35f))
    }
}
