/*
 * Styles one banner card from its item: density-scaled rounded corners, the item's focus image
 * stretched as the background, and a column layout that pushes children to the bottom.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 单个轮播图条目属性：圆角、背景图、齐底对齐。
 */
class BannerItemAttr(private val pageView: CoursePageView, private val item: CourseItemModel) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // The radius of 4 is passed through the page view's density scaling, so it follows the
        // screen.
        attr.borderRadius(pageView.scaleForDensity(4f))
        attr.backgroundImage(item.focusImg, BackgroundImageStretch)
        attr.flexDirectionColumn()
        // With column direction, FLEX_END puts child content at the card's bottom edge, so
        // changing the direction also changes this alignment.
        attr.justifyContent(FlexJustifyContent.FLEX_END)
    }
}
