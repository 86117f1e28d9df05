/*
 * Styles the comment-count text: BaseUtil formats the item's commentNum, shown in theme white at
 * size 12 with a line height of 17.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 评论数量样式。
 */
internal class CommentCountTextAttrs(
    private val item: CourseItemModel,
    private val ctx: CoursePageView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(BaseUtil.formatCommentCount(item.commentNum))
        // Font size and line height go through scaleLimitedGear3. The 8-unit left margin goes
        // through scaleForDensity, so the two can scale differently.
        attr.fontSize(ctx.scaleLimitedGear3(12f))
        attr.color(ctx.theme.white)
        attr.lineHeight(ctx.scaleLimitedGear3(17f))
        attr.marginLeft(ctx.scaleForDensity(8f))
    }
}
