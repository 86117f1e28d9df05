package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.pages.community.data.BannerCommentBean

/**
 * Comment text for one row, styled by BannerCommentContentAttr.
 */
class BannerCommentContent(private val view: FeedBannerView, private val bean: BannerCommentBean) :
    (TextView) -> Unit {

    override fun invoke(text: TextView) {
        text.attr(BannerCommentContentAttr(view, bean))
    }
}
