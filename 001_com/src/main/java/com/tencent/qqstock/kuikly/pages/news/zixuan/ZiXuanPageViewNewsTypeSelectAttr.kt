package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectGroupViewAttr
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

/**
 * Binds the news-type selector to the page's option list and current index. Flex 1 lets it take
 * the row width left over by the filter control. The left and vertical margins are density-scaled.
 */
internal class ZiXuanPageViewNewsTypeSelectAttr(private val page: ZiXuanPageView) :
    Function1<CommonSelectGroupViewAttr, Unit> {
    override fun invoke(attr: CommonSelectGroupViewAttr) {
        attr.selectArray = page.newsTypeArray
        attr.selectIndex = page.newsTypeIndex
        attr.marginLeft(page.scaleForDensity(16f))
        attr.marginTop(page.scaleForDensity(4f))
        attr.marginBottom(page.scaleForDensity(4f))
        attr.flex(1f)
    }
}
