/*
 * Fills a text attribute from sharestruct.date and shows "--" when that string is empty. It is
 * styled like the title, with scaleLimitedGear5 of 14 and the theme's link colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefSharestructModel

internal class GubenDateTextAttr(
    private val sharestruct: BJBriefSharestructModel,
    private val page: QSStockDetailBJBriefTabPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text(sharestruct.date.ifEmpty { "--" })
            fontSize(page.scaleLimitedGear5(14f))
            color(page.theme.link)
        }
    }
}
