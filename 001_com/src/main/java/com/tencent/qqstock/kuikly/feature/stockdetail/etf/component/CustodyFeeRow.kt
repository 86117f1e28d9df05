/*
 * Fills a div as one ETF fee row: a horizontal strip 32 scaled units high, holding a label, a thin
 * vertical divider and the custody fee read from page.subDetailData.runningInterval.trust. Because
 * the class is a (DivView) -> Unit, an instance can stand in for a div-building lambda. All sizes,
 * colours and number formatting come from the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class CustodyFeeRow(private val page: StockDetailETFSubDetailPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            height(page.scaleLimitedGear5(32f))
            flexDirectionRow()
            alignItemsCenter()
        }
        // Typing the div as a ViewContainer lets the addText and View builder extensions attach
        // the three children in order.
        val container: ViewContainer<DivAttr, DivEvent> = view
        container.addText(false) {
            attr {
                text("基金托管费")
                fontSize(page.scaleWithGear5(12f))
                color(page.theme.lightGray)
                marginLeft(page.scaleForDensity(15f))
                // Both texts take flex 1 on either side of the fixed-width divider, so they split
                // the remaining width equally.
                flex(1f)
            }
        }
        container.View {
            attr {
                width(page.scaleLimitedGear5(0.5f))         // 分割线
                height(page.scaleLimitedGear5(32f))
                backgroundColor(page.theme.lightDivider2)
            }
        }
        container.addText(false) {
            attr {
                // 从 runningInterval.trust 获取托管费数据
                val trust = page.subDetailData?.runningInterval?.trust?.takeIf { it.isNotEmpty() }
                if (trust != null) {
                    text("${page.trimTailZero(trust)}%(每年)")
                } else {
                    text("--")
                }
                fontSize(page.scaleWithGear5(12f))
                color(page.theme.lightGray)
                marginLeft(page.scaleForDensity(15f))
                flex(1f)
            }
        }
    }
}
