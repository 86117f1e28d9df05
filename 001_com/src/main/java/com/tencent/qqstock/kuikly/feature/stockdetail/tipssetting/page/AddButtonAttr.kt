/*
 * Styles the add button as a row in the theme's primary color, 44 high with 4-unit rounded
 * corners, both sizes passed through the page's density scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AddButtonAttr(private val ctx: QSStockTipsSettingPage) : ((DivAttr) -> Unit) {

    override fun invoke(attr: DivAttr) {
        with(attr) {
            backgroundColor(ctx.theme.primary)
            height(ctx.scaleForDensity(44f))
            borderRadius(ctx.scaleForDensity(4f))
            // A row centered on both axes keeps the icon in the middle of the bar.
            flexDirectionRow()
            justifyContentCenter()
            alignItemsCenter()
        }
    }
}
