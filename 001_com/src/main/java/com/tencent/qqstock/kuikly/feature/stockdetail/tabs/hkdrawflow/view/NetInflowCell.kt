package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * Same row layout as TimeCell and PriceCell, with trendView.coverAllMoney as the value.
 */
internal class NetInflowCell(private val trendView: HKTrendView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            marginBottom(dp(trendView, 2f))
        }
        view.apply {
            QSText {
                attr {
                    text("净流入")
                    fontSize(sp(trendView, 10f))
                    color(trendView.coverTitleColor)
                }
            }
            QSText {
                attr {
                    text(trendView.coverAllMoney)
                    fontSize(sp(trendView, 10f))
                    // Only this value uses coverAllMoneyColor instead of the title color, so net
                    // inflow can be colored apart from its label.
                    color(trendView.coverAllMoneyColor)
                }
            }
        }
    }
}
