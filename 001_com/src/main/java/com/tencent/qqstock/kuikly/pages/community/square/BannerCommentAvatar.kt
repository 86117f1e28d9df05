/*
 * Applies the avatar attributes to one comment's image view, pairing the comment bean with the
 * banner view that supplies density scaling.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

class BannerCommentAvatar(private val bean: BannerCommentBean, private val view: FeedBannerView): (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(BannerCommentAvatarAttr(bean, view))
    }
}
