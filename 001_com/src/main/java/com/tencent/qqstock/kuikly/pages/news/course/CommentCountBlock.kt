/*
 * Adds one white text child to a ConditionView that shows the course item's comment count as
 * formatted by BaseUtil.formatCommentCount, with font size, line height and left margin scaled
 * from the page view.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView
internal class CommentCountBlock(
    private val item: CourseItemModel,
    private val view: CoursePageView,
) : (ConditionView) -> Unit {
    override fun invoke(container: ConditionView) {
        container.addText {
            attr {
                // The count appears exactly as BaseUtil.formatCommentCount returns it, and this
                // block does not itself check whether commentNum is zero.
                text(BaseUtil.formatCommentCount(item.commentNum))
                fontSize(view.scaleForDensity(12f))
                color(view.theme.white)
                lineHeight(view.scaleForDensity(17f))
                marginLeft(view.scaleLimitedGear3(8f))
            }
        }
    }
}
