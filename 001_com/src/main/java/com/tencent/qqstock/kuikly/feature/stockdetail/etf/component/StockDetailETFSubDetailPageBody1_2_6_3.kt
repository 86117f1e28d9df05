/*
 * Styles a view as a horizontal divider that is 0.5 high, in the light divider colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView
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
internal class StockDetailETFSubDetailPageBody1_2_6_3(
    private val page: StockDetailETFSubDetailPage,
) : (DivView) -> Unit {

    override fun invoke(rootView: DivView) {
        rootView.attr {
            height(page.scaleLimitedGear5(0.5F))
            // The 15-unit side margins inset this line from the card edges. The dividers in the
            // DivView card body have no margins and span its full width.
            marginLeft(page.scaleForDensity(15F))
            marginRight(page.scaleForDensity(15F))
            backgroundColor(page.theme.lightDivider2)
        }
    }

}
