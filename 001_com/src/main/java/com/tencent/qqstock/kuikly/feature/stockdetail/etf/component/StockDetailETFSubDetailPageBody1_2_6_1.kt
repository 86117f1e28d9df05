/*
 * Applies the card styling directly to a DivAttr: card background, a 4-unit radius and 15-unit
 * side margins, the same values the DivView card body sets on its root.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

// 认购卡片
//   <HFlex h=32>
//     <Text flex=1/>
//     <Line w=0.5 h=32/>
//     <Text flex=1/>
//   </HFlex>
//   <Separator margin-h=15/>
//   <buyIntervals列表>
internal class StockDetailETFSubDetailPageBody1_2_6_1(
    private val page: StockDetailETFSubDetailPage,
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(page.theme.card)
        attr.borderRadius(page.scaleLimitedGear5(4F))
        attr.marginLeft(page.scaleForDensity(15F))
        attr.marginRight(page.scaleForDensity(15F))
    }

}
