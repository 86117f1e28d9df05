package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.pages.community.data.BannerCommentBean

/**
 * Avatar image for one comment, styled by BannerCommentAvatarAttr.
 */
class BannerCommentAvatar(private val bean: BannerCommentBean, private val view: FeedBannerView): (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(BannerCommentAvatarAttr(bean, view))
    }
}
