package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.community.data.BannerCommentBean
/**
 * One comment line with the avatar on the left, then the text.
 */
class BannerCommentRow(private val bean: BannerCommentBean, private val view: FeedBannerView): (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(BannerCommentRowAttr)
        // Order matters: declaring the image first places it before the text in the row.
        com.tencent.qqstock.kuikly.widget.basic.addImage(BannerCommentAvatar(bean, view))
        com.tencent.qqstock.kuikly.widget.basic.addText(BannerCommentContent(view, bean))
    }
}
