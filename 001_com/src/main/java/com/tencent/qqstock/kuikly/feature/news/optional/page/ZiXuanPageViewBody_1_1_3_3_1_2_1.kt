/*
 * Styles the label with fixed text, the theme's heavyGray color and a weight of 400.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ZiXuanPageViewBody_1_1_3_3_1_2_1(
    private val view: ZiXuanPageView
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("筛选")
        // Font size and line height, 14 and 21, pass through scaleLimitedGear5, unlike the
        // margins, which use scaleForDensity.
        it.fontSize(view.scaleLimitedGear5(14f))
        it.lineHeight(view.scaleLimitedGear5(21f))
        it.color(view.theme.heavyGray)
        it.fontWeight400()
    }
}
