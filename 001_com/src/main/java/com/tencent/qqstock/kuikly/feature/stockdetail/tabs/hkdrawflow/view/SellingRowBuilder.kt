/*
 * Builds the short-selling ratio row: the bold ratio text followed by its smaller label. The row
 * layout comes from SellingRowAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 卖空比例行：比例数值 + "卖空比例" 标签（lightGray）。
 */
internal class SellingRowBuilder(private val ctx: HKSellingView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // Row attributes are applied first, then the two texts are added in order, so the ratio
        // appears before the label.
        view.attr(SellingRowAttr(ctx))
        view.addText {
            attr {
                text(ctx.sellingRatioText)
                fontSize(ctx.scaleLimitedGear5(12f))
                fontWeightBold()
                color(ctx.theme.textLabel2)
            }
        }
        view.addText {
            attr {
                text("卖空比例")
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.lightGray)
            }
        }
    }
}
