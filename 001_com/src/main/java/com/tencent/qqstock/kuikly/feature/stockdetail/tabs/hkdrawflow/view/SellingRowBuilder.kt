package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.spScaled
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * 卖空比例行：比例数值 + "卖空比例" 标签（lightGray）。
 */
internal class SellingRowBuilder(private val ctx: HKSellingView) : (DivView) -> Unit {
    /**
     * Children appear in declaration order, so the bold ratio value sits before its smaller "卖空比例"
     * label; both sizes go through spScaled.
     */
    override fun invoke(view: DivView) {
        view.attr(SellingRowAttr(ctx))
        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                text(ctx.sellingRatioText)
                fontSize(spScaled(ctx, 12f))
                fontWeightBold()
                color(ctx.theme.textLabel2)
            }
        }
        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                text("卖空比例")
                fontSize(spScaled(ctx, 10f))
                color(ctx.theme.lightGray)
            }
        }
    }
}
