package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp
import com.tencent.qqstock.kuikly.base.screen.verticalDp
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * Date axis under the chart. Space-between pushes the start date to the left edge and the end date
 * to the right edge.
 */
internal class HKHistoryViewBlock6(private val ctx: HKHistoryView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        with(it) {
            attr {
                flexDirectionRow()
                justifyContentSpaceBetween()
                // Uses the same gridHMargin as the chart grid, so the dates line up with the grid
                // edges.
                marginLeft(ctx.dp(ctx.gridHMargin))
                marginRight(ctx.dp(ctx.gridHMargin))
                marginTop(ctx.verticalDp(2f))
            }
            QSText {
                attr {
                    text(ctx.xDateStart)
                    fontSize(ctx.sp(10f))
                    color(ctx.theme.lightGray)
                }
            }
            QSText {
                attr {
                    text(ctx.xDateEnd)
                    fontSize(ctx.sp(10f))
                    color(ctx.theme.lightGray)
                }
            }
        }
    }
}
