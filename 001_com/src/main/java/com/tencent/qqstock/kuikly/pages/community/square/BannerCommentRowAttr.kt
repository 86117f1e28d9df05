/*
 * Centers the avatar and text of each comment row on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr

object BannerCommentRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignItemsCenter()
    }
}
