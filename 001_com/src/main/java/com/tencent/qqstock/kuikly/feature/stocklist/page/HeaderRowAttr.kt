/*
 * Styles the list header as a full-width horizontal row with 15-point side padding, children
 * packed from the left and a translucent primary-colored background.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class HeaderRowAttr(private val page: CStockDetailHKZSStockListDetailPage) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        with(attr) {
            paddingLeft(15f)
            paddingRight(15f)
            // Only the height goes through scaleLimitedGear5; the padding stays a constant 15.
            height(page.scaleLimitedGear5(28f))
            alignSelfStretch()
            flexDirectionRow()
            justifyContentFlexStart()
            // The alpha of 0.2 applies the theme's primary color at one fifth opacity.
            backgroundColor(withAlpha(page.theme.primary, 0.2))
        }
    }
}
