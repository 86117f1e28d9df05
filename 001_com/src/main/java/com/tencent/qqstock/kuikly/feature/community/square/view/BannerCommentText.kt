/*
 * Builds the text for a comment's content. It hands all styling and the text value to
 * BannerCommentTextAttr with the same view and bean.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean

internal class BannerCommentText(
    private val view: FeedBannerView,
    private val bean: BannerCommentBean,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(BannerCommentTextAttr(view, bean))
    }
}
