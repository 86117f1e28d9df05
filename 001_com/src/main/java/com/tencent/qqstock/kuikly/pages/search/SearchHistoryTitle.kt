/*
 * Sets the bold "股票查询记录" (stock search history) heading, sized from a 15f base through
 * scaleLimitedGear3 and colored in the theme's heavy gray.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchHistoryTitle(private val ctx: CSearchPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr {
            text("股票查询记录")
            fontSize(ctx.scaleLimitedGear3(15f))
            color(ctx.theme.heavyGray)
            fontWeightBold()
        }
    }
}
