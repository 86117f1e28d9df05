/*
 * Styles the comment-count label. The text comes from BaseUtil.formatCommentCount applied to the
 * item's count. Font size and line height scale through the page's helpers, and the color follows
 * the page theme.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class CommentCountTextAttr(
    private val item: NormalListItem,
    private val page: NormalPageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Formatting is left to BaseUtil, so the raw count is never set as text here.
        attr.text(BaseUtil.formatCommentCount(item.comment_num))
        attr.fontSize(page.scaleLimitedGear3(12f))
        attr.color(page.theme.white)
        attr.lineHeight(page.scaleLimitedGear3(17f))
        attr.marginLeft(page.scaleForDensity(8f))
    }
}
