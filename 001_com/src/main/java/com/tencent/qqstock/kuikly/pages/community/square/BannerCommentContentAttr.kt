/*
 * Styles one comment as small light gray text on a single line of fixed width.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

class BannerCommentContentAttr(private val view: FeedBannerView, private val bean: BannerCommentBean) :
    (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.color(view.theme.lightGray)
        attr.fontSize(view.scaleIntForDensity(10))
        // A null content shows as empty text.
        attr.text(bean.content ?: "")
        // Before scaling, this width plus the avatar's 4 + 14 + 4 span comes to 173 of the 175
        // page item width.
        attr.width(view.scaleIntForDensity(151))
        attr.lines(1)
    }
}
