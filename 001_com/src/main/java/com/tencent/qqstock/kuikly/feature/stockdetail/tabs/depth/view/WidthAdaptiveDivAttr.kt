/*
 * Styles a self-centered card with 4 corner radius on the theme content-layer background, with a
 * width that depends on the device type.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal class WidthAdaptiveDivAttr(private val ctx: ETFDepthHolderStructureView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfCenter()
        // Mac and iPad pass the 300 width through ctx.scaleLimitedGear5; every other device gets a
        // fixed width of 300.
        if (attr.pagerData.isAppOnMac || attr.pagerData.isAppOniPad) {

            attr.width(ctx.scaleLimitedGear5(300f))
        } else {
            attr.width(300f)

        }

        attr.backgroundColor(ctx.theme.contentLayer)

        attr.borderRadius(4f)
    }
}
