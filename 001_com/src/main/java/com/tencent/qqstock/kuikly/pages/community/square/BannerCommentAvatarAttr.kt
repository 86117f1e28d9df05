/*
 * Styles a comment avatar as a small round image, with every size scaled for screen density
 * through the banner view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

class BannerCommentAvatarAttr(private val bean: BannerCommentBean, private val view: FeedBannerView) : (ImageAttr) -> Unit {

    override fun invoke(attr: ImageAttr) {
        // With no user, the image source stays unset.
        bean.user?.let { attr.src(it) }
        attr.size(view.scaleIntForDensity(14), view.scaleIntForDensity(14))
        // Radius 7 is half the 14 side, so the avatar is round.
        attr.borderRadius(view.scaleIntForDensity(7))
        attr.marginLeft(view.scaleIntForDensity(4))
        attr.marginRight(view.scaleIntForDensity(4))
    }

}
