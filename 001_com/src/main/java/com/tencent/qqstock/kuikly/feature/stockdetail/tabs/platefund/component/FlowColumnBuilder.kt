package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp
import com.tencent.qqstock.kuikly.widget.basic.QSText

// 净流入数值与标签列
internal class FlowColumnBuilder(private val ctx: PlateMoneyFlowTodayView) : (DivView) -> Unit {

    override fun invoke(v: DivView) {
        v.attr {
            // flex(1f) makes this column take the row's remaining width.
            flex(1f)
            flexDirectionColumn()
        }
        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                // It uses the same ctx helpers as the summary, so both show one figure and color.
                text(ctx.formatNetInflow())
                fontSize(sp(ctx, 24f))
                fontWeight500()
                color(ctx.netInflowColor())
            }
        }
        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                text("净流入")
                fontSize(sp(ctx, 14f))
                color(COLOR_SUB_TITLE)
                marginTop(dp(ctx, 2f))
            }
        }
    }
}
