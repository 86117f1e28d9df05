/*
 * Styles the new-activity badge as an absolutely positioned square image. Its size comes from
 * leftColumnWidth and it is shifted left by rightColumnWidth, both scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 新徽章图片属性
 */
internal class NewLogoImageAttr(private val ctx: UserCenterMyWelfareTipsActivityCzd) :
    (com.tencent.kuikly.core.views.ImageAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.ImageAttr) {
        attr.src(ImageUri.b("activitynewlogo.png"))
        attr.width(ctx.scaleForDensity(ctx.leftColumnWidth))
        // The height reuses leftColumnWidth so that the badge stays square.
        attr.height(ctx.scaleForDensity(ctx.leftColumnWidth))
        attr.marginLeft(ctx.scaleForDensity(ctx.rightColumnWidth))
        attr.positionAbsolute()
    }
}
