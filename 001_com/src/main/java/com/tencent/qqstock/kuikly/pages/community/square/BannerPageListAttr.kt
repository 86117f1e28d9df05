/*
 * Sizes and styles the comment page list: fixed page items of 175 by 22 density-scaled units,
 * rounded corners, a top gap and the view's background color.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.PageListAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

class BannerPageListAttr(private val view: FeedBannerView) : (PageListAttr) -> Unit {

    override fun invoke(attr: PageListAttr) {
        attr.pageDirection(false)
        attr.pageItemWidth(view.scaleIntForDensity(175))
        attr.pageItemHeight(view.scaleIntForDensity(22))
        attr.borderRadius(view.scaleIntForDensity(44))
        attr.marginTop(view.scaleIntForDensity(16))
        attr.backgroundColor(view.bgColor())
    }
}
