/*
 * Styles the filter label: a fixed caption with a 14-unit font on a 21-unit line height, both
 * density-scaled, in the theme's heavy grey at weight 400.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewFilterTextAttr(private val page: ZiXuanPageView) :
    Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("筛选")
        attr.fontSize(page.scaleForDensity(14f))
        attr.lineHeight(page.scaleForDensity(21f))
        attr.color(page.theme.heavyGray)
        attr.fontWeight400()
    }
}
