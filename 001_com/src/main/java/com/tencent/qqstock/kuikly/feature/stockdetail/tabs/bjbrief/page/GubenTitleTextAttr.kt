/*
 * Sets the title to a fixed literal and styles it with scaleLimitedGear5 of 14 and the theme's
 * link colour, the same as the date text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class GubenTitleTextAttr(private val page: QSStockDetailBJBriefTabPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("股本结构")
            fontSize(page.scaleLimitedGear5(14f))
            color(page.theme.link)
        }
    }
}
