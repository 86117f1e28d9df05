package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleByGearOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.common.BaseUtil
import com.tencent.qqstock.kuikly.shared.widget.QSText

/**
 * Shown only when HasCommentsCondition holds, so commentNum is positive here.
 */
internal class CommentCountBlock(
    private val item: CourseItemModel,
    private val view: CoursePageView,
) : (ConditionView) -> Unit {
    override fun invoke(container: ConditionView) {
        com.tencent.qqstock.kuikly.shared.widget.QSText {
            attr {
                // The count goes through BaseUtil.formatCount rather than being printed raw.
                text(BaseUtil.formatCount(item.commentNum))
                fontSize(view.scaleDensity(12f))
                color(view.theme.white)
                lineHeight(view.scaleDensity(17f))
                marginLeft(view.scaleByGearOrTable(8f))
            }
        }
    }
}
