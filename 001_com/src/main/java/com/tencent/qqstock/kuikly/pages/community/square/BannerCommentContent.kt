/*
 * Wraps a comment's text view and hands it the content attributes built from the banner view and
 * one comment bean.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

class BannerCommentContent(private val view: FeedBannerView, private val bean: BannerCommentBean) :
    (TextView) -> Unit {

    override fun invoke(text: TextView) {
        text.attr(BannerCommentContentAttr(view, bean))
    }
}
