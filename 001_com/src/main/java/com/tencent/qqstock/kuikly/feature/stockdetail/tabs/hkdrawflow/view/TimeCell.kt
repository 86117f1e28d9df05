package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * Row builder for a DivView: a fixed label on the left and trendView.coverTime on the right,
 * pushed to opposite ends by space-between. Both texts share size and color.
 */
internal class TimeCell(private val trendView: HKTrendView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            marginBottom(dp(trendView, 2f))
        }
        view.apply {
            QSText {
                attr {
                    text("时间")
                    fontSize(sp(trendView, 10f))
                    color(trendView.coverTitleColor)
                }
            }
            QSText {
                attr {
                    text(trendView.coverTime)
                    fontSize(sp(trendView, 10f))
                    color(trendView.coverTitleColor)
                }
            }
        }
    }
}
