/*
 * Styles a DivAttr as a padded panel drawn on the theme's content-layer background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class StockDetailETFSubDetailPageBody1_2_3_1(private val page: StockDetailETFSubDetailPage) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        // The horizontal padding of 15 uses scaleForDensity, while the vertical padding of 12
        // below uses scaleLimitedGear5, so the two axes may scale by different rules.
        p1.paddingLeft(page.scaleForDensity(15f))
        p1.paddingRight(page.scaleForDensity(15f))
        p1.paddingTop(page.scaleLimitedGear5(12f))
        p1.paddingBottom(page.scaleLimitedGear5(12f))
        p1.backgroundColor(page.theme.contentLayer)
        return
    }
}
