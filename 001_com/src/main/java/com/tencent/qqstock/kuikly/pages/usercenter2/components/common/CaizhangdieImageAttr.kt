/*
 * Styles the caizhangdie image from the theme's page skin asset. It places the image absolutely
 * using the context's horizontalPadding and badgeTop offsets, each scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * caizhangdie 图片属性
 */
internal class CaizhangdieImageAttr(private val ctx: UserCenterMyWelfareTipsActivityCzd) :
    (com.tencent.kuikly.core.views.ImageAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.ImageAttr) {
        val theme = ctx.theme
        attr.src(theme.pageSkinImageAsset("caizhangdie.png"))
        attr.marginLeft(ctx.scaleForDensity(ctx.horizontalPadding))
        attr.marginTop(ctx.scaleForDensity(ctx.badgeTop))
        attr.width(ctx.scaleForDensity(ctx.badgeWidth))
        attr.height(ctx.scaleForDensity(ctx.iconHeight))
        attr.positionAbsolute()
        // resizeContain keeps the asset's aspect ratio inside the badge box instead of stretching
        // it.
        attr.resizeContain()
    }
}
