/*
 * Styles the icon from the theme's page-skin asset zixuan_filter_icon.png. Its 12 by 14 size goes
 * through scaleLimitedGear5, as the label text does, while its margins use scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ZiXuanPageViewBody_1_1_3_3_1_3_1(
    private val view: ZiXuanPageView
) : (ImageAttr) -> Unit {
    override fun invoke(it: ImageAttr) {
        it.a(view.theme.pageSkinImageAsset("zixuan_filter_icon.png"))
        it.size(
            view.scaleLimitedGear5(12f),
            view.scaleLimitedGear5(14f)
        )
        it.marginLeft(view.scaleForDensity(4f))
        it.marginTop(view.scaleForDensity(2f))
        // This right margin of 16 mirrors the left margin of 16 that the selector group sets.
        it.marginRight(view.scaleForDensity(16f))
    }
}
