/*
 * Lays out the subscription table header as one 32-high row: a semibold amount label, a 0.5-wide
 * vertical line, and a semibold fee-rate label. The line has a fixed width and both labels use
 * flex 1, so the labels split the rest of the row equally. Each label has its own 15-unit left
 * margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

// 认购卡片
//   <HFlex h=32>
//     <Text flex=1/>
//     <Line w=0.5 h=32/>
//     <Text flex=1/>
//   </HFlex>
//   <Separator margin-h=15/>
//   <buyIntervals列表>
internal class StockDetailETFSubDetailPageBody1_2_6_2(
    private val page: StockDetailETFSubDetailPage,
) : (DivView) -> Unit {

    override fun invoke(rootView: DivView) {
        rootView.attr {
            height(page.scaleLimitedGear5(32F))
            flexDirectionRow()
            alignItemsCenter()
        }
        rootView.addText {
            attr {
                // Embeds formatHeaderBuyLabel() inside full-width parentheses, so this label's
                // text length depends on that string.
                text("认购金额M（${page.formatHeaderBuyLabel()}）")
                fontSize(page.scaleLimitedGear5(12F))
                fontWeightSemiBold()
                color(page.theme.lightGray)
                marginLeft(page.scaleForDensity(15F))
                flex(1F)
            }
        }
        rootView.View {
            attr {
                width(page.scaleLimitedGear5(0.5F))
                // The line's height equals the row height, so it spans the whole row rather than
                // depending on alignItemsCenter.
                height(page.scaleLimitedGear5(32F))
                backgroundColor(page.theme.lightDivider2)
            }
        }
        rootView.addText {
            attr {
                text("认购费率")
                fontSize(page.scaleLimitedGear5(12F))
                fontWeightSemiBold()
                color(page.theme.lightGray)
                marginLeft(page.scaleForDensity(15F))
                flex(1F)
            }
        }
    }

}
