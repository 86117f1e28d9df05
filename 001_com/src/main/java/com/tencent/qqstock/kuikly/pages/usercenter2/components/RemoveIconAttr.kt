/*
 * Styles the remove icon as a density-scaled 24×24 square showing brokerlist_remove.png, matching
 * the 24-unit height that RemoveButtonAttr gives its container.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RemoveIconAttr(
    private val ctx: UserCenterStockBroker2
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(ctx.scaleForDensity(24f))
        attr.height(ctx.scaleForDensity(24f))
        attr.src(ImageUri.b("brokerlist_remove.png"))
    }
}
