/*
 * Styles the page list with pages of 175 by 22 density units, a radius of 44, a top margin of 16
 * and the view's background color.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.PageListAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class BannerPageListAttr(
    private val view: FeedBannerView,
) : Function1<PageListAttr, Unit> {

    override fun invoke(pageListAttr: PageListAttr) {
        // Passing false makes the paging vertical, so comments page one 22-unit row at a time.
        pageListAttr.pageDirection(false)
        pageListAttr.pageItemWidth(view.scaleIntForDensity(175).toFloat())
        pageListAttr.pageItemHeight(view.scaleIntForDensity(22).toFloat())
        // A radius of 44 is well over half of the 22 height, giving the list fully rounded ends.
        pageListAttr.borderRadius(view.scaleIntForDensity(44).toFloat())
        pageListAttr.marginTop(view.scaleIntForDensity(16).toFloat())
        pageListAttr.backgroundColor(view.bgColor())
    }
}
