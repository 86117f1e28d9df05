/*
 * Styles the activity ad image. It picks an image URL by theme and sizes the image from the
 * context's viewwidth and viewheight, each scaled for density. The image is stretched to fill an
 * absolutely positioned box.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 活动广告图片属性
 */
internal class ActivityAdImageAttr(private val ctx: UserCenterMyWelfareTipsActivityCzd) :
    (com.tencent.kuikly.core.views.ImageAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.ImageAttr) {
        val activityad = ctx.attr.activityad
        // theme.value picks between the white and black URLs, and an absent key gives the empty
        // default as src.
        val imgUrl = ctx.theme.value(
            activityad.optString("img_url_white", ""),
            activityad.optString("img_url_black", "")
        )
        attr.src(imgUrl)
        attr.width(ctx.scaleForDensity(ctx.attr.viewwidth.toFloat()))
        attr.height(ctx.scaleForDensity(ctx.attr.viewheight.toFloat()))
        attr.positionAbsolute()
        attr.resizeStretch()
    }
}
