/*
 * Styles the dialog's content card with the theme's content-layer background, 4-unit rounded
 * corners and a width of 300 units.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal class ContentDivAttr(
    private val ctx: CSearchPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(ctx.theme.contentLayer)
        attr.borderRadius(ctx.scaleForDensity(4.0f))
        // Inside attr.run, pagerData is reachable without a qualifier, and the code reads it to
        // tell which platform the app runs on.
        attr.run {
            // On Mac or iPad the 300-unit width goes through scaleLimitedGear5, while other
            // platforms use plain density scaling, so the card's width depends on the platform.
            if (pagerData.isAppOnMac || pagerData.isAppOniPad) {
                width(ctx.scaleLimitedGear5(300f))
            } else {
                width(ctx.scaleForDensity(300f))
            }
        }
    }
}
