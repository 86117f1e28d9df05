/*
 * Picks the follow button's image and size from the user's follow flags. The mutual-follow state
 * gets a wider image (60 wide) than the other two states (48 wide), and all three are 21 high.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 操作图片属性 */
internal class ImageAttrBlock(
    private val view: SearchUserCellView,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr): Unit = with(attr) {
        // This branch must be checked first because isFollowed is also 1 here. For example,
        // isFans=1 and isFollowed=1 gives the 60x21 image, while isFans=1 and isFollowed=0 falls
        // through to the last branch.
        if (view.attr.isFans == 1 && view.attr.isFollowed == 1) {
            size(view.scaleForDensity(60f), view.scaleForDensity(21f))
            a(ImageUri.b("usercenter_following_each.png"))
        } else if (view.attr.isFollowed == 1) {
            size(view.scaleForDensity(48f), view.scaleForDensity(21f))
            a(ImageUri.b("usercenter_following.png"))
        } else {
            size(view.scaleForDensity(48f), view.scaleForDensity(21f))
            a(ImageUri.b("usercenter_following_no.png"))
        }
        resizeContain_2()
    }
}
