/*
 * Sets a row's attributes to 32 high, laid out horizontally with children centred vertically, the
 * same settings the DivView card body gives its rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class StockDetailETFSubDetailPageBody1_2_6_5_1_1_1(
    private val page: StockDetailETFSubDetailPage,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.height(page.scaleLimitedGear5(32F))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }

}
