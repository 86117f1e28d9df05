/*
 * Styles a text view as a bold heading, sized by the limited gear-3 scale from a base of 15 and
 * coloured with the theme's heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class CSearchPageHistoryTitle(private val page: CSearchPage) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr {
            text("股票查询记录")
            fontSize(page.scaleLimitedGear3(15f))
            color(page.theme.heavyGray)
            fontWeightBold()
        }
    }
}
