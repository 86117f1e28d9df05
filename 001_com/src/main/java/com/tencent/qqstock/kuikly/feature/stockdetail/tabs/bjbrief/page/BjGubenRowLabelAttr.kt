/*
 * Styles a Guben row's label with the same settings as BjFieldRowLabelAttr: the given text, size
 * 14 through scaleLimitedGear5, theme heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BjGubenRowLabelAttr(
    private val label: String,
    private val page: QSStockDetailBJBriefTabPage,
): (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(label)
        attr.fontSize(page.scaleLimitedGear5(14f))
        attr.color(page.theme.heavyGray)
        // The fixed 72-unit width puts the labels of consecutive Guben rows into one column.
        attr.width(page.scaleForDensity(72f))
        attr.lines(1)
    }
}
