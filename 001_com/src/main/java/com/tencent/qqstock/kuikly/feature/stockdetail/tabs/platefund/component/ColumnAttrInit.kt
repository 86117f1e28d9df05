/*
 * Lays out a vertical flex column 38 scaled units tall and 4 units below the element above, with
 * space-between pushing its first and last children to the top and bottom edges.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * PlateMoneyFlowHotStocksCardView attr 初始化 for columnAttrInit.
 */
internal class ColumnAttrInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.DivAttr) {
        with(it) {
            flexDirectionColumn()
            marginTop(ctx.scaleForDensity(4F))
            height(ctx.scaleForDensity(38F))
            justifyContentSpaceBetween()
        }
    }
}
