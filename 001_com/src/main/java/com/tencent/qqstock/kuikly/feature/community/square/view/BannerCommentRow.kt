/*
 * Builds one comment row with the avatar followed by the comment text, with children centered on
 * the cross axis by CenterAlignDivAttr. Both children receive the same bean, so the avatar and the
 * text always belong to one comment.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class BannerCommentRow(
    private val bean: BannerCommentBean,
    private val view: FeedBannerView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(CenterAlignDivAttr)
        divView.addImage(BannerAvatarImage(bean, view))
        divView.addText { BannerCommentText(view, bean)(this) }
    }
}
