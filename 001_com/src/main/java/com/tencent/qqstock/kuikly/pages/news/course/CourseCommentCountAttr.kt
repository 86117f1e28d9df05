/*
 * Styles a text view to show a course item's comment count. The count is formatted by
 * BaseUtil.formatCommentCount, font size and line height go through scaleLimitedGear3, and the
 * color is the theme's white.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course comment count: text.
 */
internal class CourseCommentCountAttr(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(BaseUtil.formatCommentCount(item.commentNum))
        attr.fontSize(pageView.scaleLimitedGear3(12f))
        attr.color(pageView.theme.white)
        attr.lineHeight(pageView.scaleLimitedGear3(17f))
        // This 8f density-scaled left margin matches the one on the publish-time text.
        attr.marginLeft(pageView.scaleForDensity(8f))
    }
}
