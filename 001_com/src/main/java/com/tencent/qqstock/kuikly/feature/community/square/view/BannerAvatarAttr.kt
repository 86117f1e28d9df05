/*
 * Styles one comment author's avatar image. It sets the image source from the bean's user field
 * when present, then sizes the image as a 14-unit square scaled for density through the owning
 * banner view, with rounded corners and side margins.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean

internal class BannerAvatarAttr(
    private val bean: BannerCommentBean,
    private val view: FeedBannerView,
) : Function1<ImageAttr, Unit> {
    override fun invoke(imageAttr: ImageAttr) {
        // 用当前评论作者的头像 url
        bean.user?.let { imageAttr.src(it) }
        imageAttr.size(
            view.scaleIntForDensity(14).toFloat(),
            view.scaleIntForDensity(14).toFloat(),
        )
        // The radius of 7 is half of the 14-unit side, so the avatar renders round.
        imageAttr.borderRadius(view.scaleIntForDensity(7).toFloat())
        imageAttr.marginLeft(view.scaleIntForDensity(4).toFloat())
        imageAttr.marginRight(view.scaleIntForDensity(4).toFloat())
    }
}
