/*
 * Lays out one comment as a centered row, with the round avatar first and then the single-line
 * content text, both built from the same comment bean.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.community.data.BannerCommentBean
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
class BannerCommentRow(private val bean: BannerCommentBean, private val view: FeedBannerView): (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(BannerCommentRowAttr)
        row.addImage(BannerCommentAvatar(bean, view))
        row.addText(init = BannerCommentContent(view, bean))
    }
}
