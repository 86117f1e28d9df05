/*
 * Applies the avatar image's attributes on the popup, sizing every length through scaleForDensity
 * so it scales with screen density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareAvatarAttr(private val ctx: PopupShare): Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        // An empty decoded head image URL falls back to the fixed default avatar URL.
        attr.src(ctx.getDecodedHeadimgUrl().ifEmpty { "https://assets.example/resources/mocktrade/default_avatar.png" })
        attr.width(ctx.scaleForDensity(32f))
        attr.height(ctx.scaleForDensity(32f))
        // The radius is half of the 32 side, which turns the square image into a circle.
        attr.borderRadius(ctx.scaleForDensity(16f))
        attr.positionAbsolute()
        attr.top(ctx.scaleForDensity(0f))
        attr.left(ctx.scaleForDensity(151.5f))
    }
}
