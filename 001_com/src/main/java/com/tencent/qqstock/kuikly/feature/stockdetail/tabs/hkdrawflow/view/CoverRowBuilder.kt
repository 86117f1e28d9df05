package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.spScaled
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * 浮层时间行："时间"标签 + 日期（均为 10pt）。
 */
internal class CoverRowBuilder(private val ctx: HKSellingView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            // With two children, the "时间" label sits at the left edge and the date at the right.
            justifyContentSpaceBetween()
            marginBottom(ctx.dp(2f))
        }
        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                text("时间")
                fontSize(spScaled(ctx, 10f))
                // The label colour comes from theme.color's two values; the date uses
                // theme.heavyGray instead.
                color(ctx.theme.color(0xFF141E32, 0xFFEFEFF4))
            }
        }
        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                text(ctx.coverDate)
                fontSize(spScaled(ctx, 10f))
                color(ctx.theme.heavyGray)
            }
        }
    }
}
