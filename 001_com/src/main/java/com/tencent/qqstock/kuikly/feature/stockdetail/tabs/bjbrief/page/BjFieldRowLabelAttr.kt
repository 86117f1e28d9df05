/*
 * Styles a field row's label: the given text at size 14 through scaleLimitedGear5, in the theme's
 * heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BjFieldRowLabelAttr(
    private val label: String,
    private val page: QSStockDetailBJBriefTabPage,
): (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(label)
        attr.fontSize(page.scaleLimitedGear5(14f))
        attr.color(page.theme.heavyGray)
        // A fixed width of 72 density-scaled units puts the labels of stacked rows into one
        // column.
        attr.width(page.scaleForDensity(72f))
        attr.lines(1)
    }
}
