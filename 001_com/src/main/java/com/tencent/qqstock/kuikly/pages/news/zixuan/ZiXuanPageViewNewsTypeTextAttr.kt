/*
 * Styles a heading text: a fixed caption with an 18-unit font on a 28-unit line height, both
 * density-scaled, in the theme's heavy grey at weight 600.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewNewsTypeTextAttr(private val page: ZiXuanPageView) :
    Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(page.scaleForDensity(18f))
        attr.text("新闻")
        attr.lineHeight(page.scaleForDensity(28f))
        attr.color(page.theme.heavyGray)
        attr.fontWeight600()
    }
}
