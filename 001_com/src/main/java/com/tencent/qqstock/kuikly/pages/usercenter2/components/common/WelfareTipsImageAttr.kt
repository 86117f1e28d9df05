/*
 * Sizes the tip image to the item's imageWidth and to a height of 63 scaled by scaleForDensity.
 * Absolute positioning takes the image out of normal flow, so it overlaps its siblings instead of
 * shifting them.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WelfareTipsImageAttr(private val ctx: UserCenterMyWelfareTipsItem) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            this@with.width(ctx.imageWidth)
            this@with.height(ctx.scaleForDensity(63f))
            this@with.positionAbsolute()
        }
    }
}
