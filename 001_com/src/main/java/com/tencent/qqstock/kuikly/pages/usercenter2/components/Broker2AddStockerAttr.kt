/*
 * Lays out the inner div of the add-broker entry: it fills the remaining flex space and centres
 * its children in a row, with margins and padding from fixed design values.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class Broker2AddStockerAttr(
    private val ctx: UserCenterStockBroker2
): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        // Each size goes through ctx.scaleForDensity instead of being used raw, so 11f and the
        // other values stay relative to the page.
        attr.marginTop(ctx.scaleForDensity(11f))
        attr.marginRight(ctx.scaleForDensity(4f))
        attr.marginBottom(ctx.scaleForDensity(0f))
        attr.paddingLeft(ctx.scaleForDensity(12f))
        attr.paddingRight(ctx.scaleForDensity(8f))
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        
    }
}
