/*
 * Lays out the add-stock button container as a centered row, sizing every dimension through the
 * card's scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** “加自选”按钮容器属性（蓝色描边圆角胶囊）。 */
internal class AddStockButtonAttr(private val card: PlateMoneyFlowHotStocksCardView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
        it.justifyContentCenter()
        it.width(card.scaleForDensity(65f))
        it.height(card.scaleForDensity(26f))
        // Radius 13 is half the height 26, so the ends round into a full capsule at any scale
        // factor.
        it.borderRadius(card.scaleForDensity(13f))
        it.border(Border(card.scaleForDensity(1f), BorderStyle.SOLID, COLOR_ADD_STOCK_BLUE))
    }
}
