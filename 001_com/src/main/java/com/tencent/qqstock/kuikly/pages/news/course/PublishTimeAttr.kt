/*
 * Fills a TextAttr with the item's publish time as formatted by BaseUtil.formatFormattedTimeAgo,
 * in white with scaled font size, line height and an 8-unit left margin.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class PublishTimeAttr(
    private val item: CourseItemModel,
    private val view: CoursePageView,
) : (TextAttr) -> Unit {
    override fun invoke(block: TextAttr) {
        // The formatter gets the attribute's own pager from getPager along with publishTime, not
        // the page view.
        block.text(BaseUtil.formatFormattedTimeAgo(block.getPager(), item.publishTime))
        block.fontSize(view.scaleForDensity(12f))
        block.color(view.theme.white)
        block.lineHeight(view.scaleForDensity(17f))
        block.marginLeft(view.scaleLimitedGear3(8f))
    }
}
