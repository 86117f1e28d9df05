/*
 * Makes the add-broker icon a density-scaled square of 35 units and takes its picture from the
 * page skin asset addstockborker.png.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class Broker2AddStockerImageAttr(
    private val ctx: UserCenterStockBroker2
): (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(ctx.scaleForDensity(35f))
        attr.height(ctx.scaleForDensity(35f))
        // A radius of half the side, 17.5 before scaling, makes the square render as a circle.
        attr.borderRadius(ctx.scaleForDensity(35f/2f))
        attr.a(ctx.theme.pageSkinImageAsset("addstockborker.png"))
        
    }
}
