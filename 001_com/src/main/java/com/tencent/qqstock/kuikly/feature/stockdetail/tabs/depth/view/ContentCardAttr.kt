/*
 * Styles the content card: centred in its parent, 300 wide, with a 4 corner radius on the theme's
 * content layer colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal class ContentCardAttr(
    private val ctx: ETFDepthPerformanceView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.alignSelfCenter()
        // Only Mac and iPad pass the width through scaleLimitedGear5; other platforms keep the
        // fixed 300.
        if (it.pagerData.isAppOnMac || it.pagerData.isAppOniPad) {
            it.width(ctx.scaleLimitedGear5(300F))
        } else {
            it.width(300F)
        }
        it.backgroundColor(ctx.theme.contentLayer)
        it.borderRadius(4F)
    }
}
