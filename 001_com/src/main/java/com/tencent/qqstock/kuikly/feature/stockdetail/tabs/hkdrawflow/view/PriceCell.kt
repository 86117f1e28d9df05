package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * Same row layout as TimeCell, with trendView.coverPrice as the value. Both texts use
 * coverTitleColor, so the price gets no separate color, unlike the value in NetInflowCell.
 */
internal class PriceCell(private val trendView: HKTrendView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            marginBottom(dp(trendView, 2f))
        }
        view.apply {
            QSText {
                attr {
                    text("股价")
                    fontSize(sp(trendView, 10f))
                    color(trendView.coverTitleColor)
                }
            }
            QSText {
                attr {
                    text(trendView.coverPrice)
                    fontSize(sp(trendView, 10f))
                    color(trendView.coverTitleColor)
                }
            }
        }
    }
}
