/*
 * Styles a heading label with fixed text, weight 600 and the theme's heavyGray color.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ZiXuanPageViewBody_1_1_4_1_2_1(
    private val view: ZiXuanPageView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Here size 18 and line height 28 scale with scaleForDensity, not with scaleLimitedGear5
        // as in the other label.
        it.fontSize(view.scaleForDensity(18f))
        it.text("新闻")
        it.lineHeight(view.scaleForDensity(28f))
        it.color(view.theme.heavyGray)
        it.fontWeight600()
    }
}
