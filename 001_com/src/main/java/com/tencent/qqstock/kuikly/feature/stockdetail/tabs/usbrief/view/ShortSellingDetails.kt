/*
 * Builds the legend row shown under the short-selling chart as a DivView builder: three cells,
 * each pairing a marker with a light-gray 12-unit label. Marker colors and all sizes come from the
 * given USBriefShortSellingView, so the legend follows that view's theme and scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 卖空比例底部图例：
 *  - 左侧比例条 + "卖空比例"；
 *  - 中间 width:15 高 1 的收盘价线 + "收盘价"；
 *  - 右侧 8x8 柱状色块 + "卖空股数"。
 */
internal class ShortSellingDetails(private val shortSellingView: USBriefShortSellingView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // Row-level attributes are applied before the children are added.
        view.attr(ShortSellingRowAttr(shortSellingView))
        view.apply {
            // Each of the three cells uses flex(1f), so they split the row width equally; this
            // first cell keeps default start alignment.
            View { attr { flexDirectionRow(); alignItemsCenter(); flex(1f) }
                // The ratio marker's look is set entirely by ShortSellingLineAttr.
                View { attr(ShortSellingLineAttr(shortSellingView)) }
                addText { attr {
                    text("卖空比例")
                    fontSize(shortSellingView.scaleLimitedGear5(12f))
                    color(shortSellingView.theme.lightGray)
                    marginLeft(shortSellingView.scaleForDensity(5f))
                } }
            }
            // The middle cell centers its content, so the price-line marker sits mid-row.
            View { attr { flexDirectionRow(); alignItemsCenter(); flex(1f); justifyContentCenter() }
                // The price-line marker is 15 wide and 1 high before density scaling.
                View { attr { width(shortSellingView.scaleForDensity(15f)); height(shortSellingView.scaleForDensity(1f)); backgroundColor(shortSellingView.priceLineColor()) } }
                addText { attr {
                    text("收盘价")
                    fontSize(shortSellingView.scaleLimitedGear5(12f))
                    color(shortSellingView.theme.lightGray)
                    marginLeft(shortSellingView.scaleForDensity(5f))
                } }
            }
            // justifyContentFlexEnd pushes the column marker and label to the row's right edge.
            View { attr { flexDirectionRow(); alignItemsCenter(); flex(1f); justifyContentFlexEnd() }
                View { attr { width(shortSellingView.scaleForDensity(8f)); height(shortSellingView.scaleForDensity(8f)); backgroundColor(shortSellingView.columnColor()) } }
                addText { attr {
                    text("卖空股数")
                    fontSize(shortSellingView.scaleLimitedGear5(12f))
                    color(shortSellingView.theme.lightGray)
                    marginLeft(shortSellingView.scaleForDensity(5f))
                } }
            }
        }
    }
}
