/*
 * Styles the filter icon: a theme skin asset sized 12 by 14 units, with every size and margin
 * passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewFilterIconAttr(private val page: ZiXuanPageView) :
    Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.src(page.theme.pageSkinImageAsset("zixuan_filter_icon.png"), false)
        attr.size(page.scaleForDensity(12f), page.scaleForDensity(14f))
        // This gap separates the icon from the filter text, which ZiXuanPageViewFilterView adds
        // just before this image.
        attr.marginLeft(page.scaleForDensity(4f))
        attr.marginTop(page.scaleForDensity(2f))
        attr.marginRight(page.scaleForDensity(16f))
    }
}
