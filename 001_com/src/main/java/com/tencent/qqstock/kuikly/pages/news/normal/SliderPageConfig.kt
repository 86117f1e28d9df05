/*
 * Sizes the slider from the page width and fills it from page.topList.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.compose.SliderPageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
* 轮播页配置（尺寸、圆角、数据）
*/
internal class SliderPageConfig(private val page: NormalPageView) : (SliderPageAttr) -> Unit {
    override fun invoke(attr: SliderPageAttr) {
        attr.horizontal = true
        // 轮播区宽度 = 页面宽度 - 左右留白（共 30）
        attr.pageItemWidth = page.pagerData.pageViewWidth - page.scaleForDensity(30f)
        // Height is 0.56 of the item width; for example, if pageViewWidth is 375 and
        // scaleForDensity(30f) gives 30, the width is 345 and the height 193.2.
        attr.pageItemHeight = (page.pagerData.pageViewWidth - page.scaleForDensity(30f)) * 0.56f
        attr.borderRadius(page.scaleForDensity(4f))
        attr.initSliderItems(page.topList,
            SliderItemsBuilder(page)
        )
    }
}
