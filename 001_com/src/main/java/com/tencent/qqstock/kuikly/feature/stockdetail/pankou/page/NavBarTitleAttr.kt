/*
 * Styles the navigation-bar title: medium weight, centred, font scaled from 14, in the theme's
 * heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class NavBarTitleAttr(private val page: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        p1.apply {
            // A fixed label plus the page's stock name; lines(1) keeps long names to a single
            // line.
            text("深度行情-" + page.stockName)
            fontSize(page.scaleForView(14.0f))
            color(page.theme.heavyGray)
            fontWeightMedium()
            textAlignCenter()
            lines(1)
        }
    }
}
