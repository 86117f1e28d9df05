/*
 * Styles the banner image: an absolutely placed picture whose source, top margin, width and height
 * all come from the page object.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.ImageAttr

internal class BannerImageAttr(private val ctx: UserCenterBgSetting): (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        with(attr) {
            // Takes the banner out of the column's flex flow, so it does not push its sibling
            // views down.
            positionAbsolute()
            src(ctx.getBannerSrc())

            marginTop(ctx.getHeaderMarginTop())


            width(ctx.contentRealWidth)
            height(ctx.getHeaderImageHeight())
        }
    }
}
