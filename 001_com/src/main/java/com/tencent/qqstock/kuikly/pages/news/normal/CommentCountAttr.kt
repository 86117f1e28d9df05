/*
 * Styles the comment-count label as white text whose size and line height go through the page's
 * scaling helpers, with a left gap.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class CommentCountAttr(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // The raw comment_num goes through BaseUtil.formatCommentCount, so the shown string can
        // differ from the stored number.
        attr.text(BaseUtil.formatCommentCount(item.comment_num))
        attr.fontSize(ctx.scaleLimitedGear3(12f))
        attr.color(ctx.theme.white)
        attr.lineHeight(ctx.scaleLimitedGear3(17f))
        // The gap uses the density scaler, while the font metrics above use a different one.
        attr.marginLeft(ctx.scaleForDensity(8f))
    }
}
