/*
 * Styles a field row's value text at size 14 in heavyGray, filling the width left after the label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BjFieldRowValueAttr(
    private val valueProvider: () -> String,
    private val page: QSStockDetailBJBriefTabPage
): (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // The provider is called each time this block runs, so the text shows its value at that
        // moment.
        attr.text(valueProvider())
        attr.fontSize(page.scaleLimitedGear5(14f))
        attr.color(page.theme.heavyGray)
        attr.flex(1f)
        attr.marginLeft(12f)
    }
}
