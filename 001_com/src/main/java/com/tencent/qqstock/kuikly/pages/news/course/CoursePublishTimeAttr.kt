package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGearOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.common.BaseUtil

/**
 * Course publish time: text.
 */
internal class CoursePublishTimeAttr(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextAttr) -> Unit {
    /**
     * The time is formatted with the attribute's pager, so formatting follows the hosting page.
     */
    override fun invoke(attr: TextAttr) {
        attr.text(BaseUtil.formatTime(attr.pager, item.publishTime))
        attr.fontSize(scaleByGearOrTable(pageView, 12f))
        attr.color(pageView.theme.white)
        attr.lineHeight(scaleByGearOrTable(pageView, 17f))
        // The 8 left margin matches the comment count, keeping row gaps even.
        attr.marginLeft(scaleDensity(pageView, 8f))
    }
}
