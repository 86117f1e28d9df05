package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGearOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.common.BaseUtil

/**
 * Course comment count: text.
 */
internal class CourseCommentCountAttr(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextAttr) -> Unit {
    /**
     * The count is shown through BaseUtil.formatCount, not as the raw number.
     */
    override fun invoke(attr: TextAttr) {
        attr.text(BaseUtil.formatCount(item.commentNum))
        attr.fontSize(scaleByGearOrTable(pageView, 12f))
        attr.color(pageView.theme.white)
        attr.lineHeight(scaleByGearOrTable(pageView, 17f))
        // The 8 left margin spaces this text from the item before it in the row.
        attr.marginLeft(scaleDensity(pageView, 8f))
    }
}
