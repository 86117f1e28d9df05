/*
 * Sets a header's title text in the theme link color at size 14, scaled by scaleLimitedGear5
 * rather than the scaleForDensity used for spacing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BjSectionHeaderTextAttr(
    private val title: String,
    private val page: QSStockDetailBJBriefTabPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(title)
        attr.fontSize(page.scaleLimitedGear5(14.0f))
        attr.color(page.theme.link)
    }
}
