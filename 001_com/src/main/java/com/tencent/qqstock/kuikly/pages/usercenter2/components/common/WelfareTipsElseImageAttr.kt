/*
 * Sets the else-branch image to the bundled asset activitypricedown.png, at a square size.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsElseImageAttr(
    private val ctx: UserCenterMyWelfareTipsActivityCzd,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.a(ImageUri.b("activitypricedown.png"))
        // Width and height both use rightPanelOffset, so the image stays square at any density.
        attr.width(ctx.scaleForDensity(ctx.rightPanelOffset))
        attr.height(ctx.scaleForDensity(ctx.rightPanelOffset))
    }
}
