/*
 * Styles a text view to show how long ago a course item was published, using 12f text and 17f line
 * height scaled through scaleLimitedGear3, white color and an 8f density-scaled left margin.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course publish time: text.
 */
internal class CoursePublishTimeAttr(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Unlike the other attr classes, the formatter is given attr.pager along with the raw
        // item.publishTime.
        attr.text(BaseUtil.formatFormattedTimeAgo(attr.pager, item.publishTime))
        attr.fontSize(pageView.scaleLimitedGear3(12f))
        attr.color(pageView.theme.white)
        attr.lineHeight(pageView.scaleLimitedGear3(17f))
        attr.marginLeft(pageView.scaleForDensity(8f))
    }
}
