/*
 * Builds the image for one comment's avatar. It applies BannerAvatarAttr with the same bean and
 * banner view, so all avatar styling is defined in that attr class.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean

internal class BannerAvatarImage(
    private val bean: BannerCommentBean,
    private val view: FeedBannerView,
) : Function1<ImageView, Unit> {
    override fun invoke(imageView: ImageView) {
        imageView.attr(BannerAvatarAttr(bean, view))
    }
}
