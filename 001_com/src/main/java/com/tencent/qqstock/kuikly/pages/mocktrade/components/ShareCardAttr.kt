/*
 * Sets the share card container's layout: a 335 by 328 box, scaled for density, pushed 26 down and
 * centring its children.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareCardAttr(private val ctx: PopupShare): Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        // Relative positioning lets absolutely positioned children be offset from this box.
        attr.positionRelative()
        attr.width(ctx.scaleForDensity(335f))
        attr.height(ctx.scaleForDensity(328f))
        attr.marginTop(ctx.scaleForDensity(26f))
        attr.alignItemsCenter()
    }
}
