/*
 * Sets up the hot-post page list as a row-direction pager with no scroll indicator, stretched
 * across its parent. Each page is composeView.pagerData.pageViewWidth wide and 137.5 high after
 * scaling by scaleLimitedGear3.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.PageListAttr
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class HotPostPageListAttr(private val composeView: HotPostComposeView) : (PageListAttr) -> Unit {
    override fun invoke(pageList: PageListAttr) {
        pageList.showScrollerIndicator(false)
        pageList.flexDirectionRow()
        pageList.alignSelf(FlexAlign.STRETCH)
        pageList.pageItemHeight(composeView.scaleLimitedGear3(137.5f))
        pageList.pageItemWidth(composeView.pagerData.pageViewWidth)
        // The opening page comes from composeView._currentIndex.
        pageList.defaultPageIndex(composeView._currentIndex)
    }
}
