/*
 * Styles a row container: horizontal layout, vertically centred children, and the theme's
 * contentLayer colour as background.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewRowAttr(private val page: ZiXuanPageView) :
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.backgroundColor(page.theme.contentLayer)
    }
}
