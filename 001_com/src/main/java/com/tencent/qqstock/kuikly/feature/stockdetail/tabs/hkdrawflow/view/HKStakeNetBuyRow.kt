package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.toDp
import com.tencent.qqstock.kuikly.base.screen.toSp
import com.tencent.qqstock.kuikly.widget.basic.QSText

/** 净买入股数行 */
internal class HKStakeNetBuyRow(private val stakeView: HKStakeView) :
    (DivView) -> Unit {

    override fun invoke(view: DivView) {
        with(view) {
            attr {
                flexDirectionRow()
                justifyContentSpaceBetween()
                // Same 2f bottom gap as the sibling rows, so stacked rows stay evenly spaced.
                marginBottom(stakeView.toDp(2f))
            }
            QSText {
                attr {
                    text("净买入股数")
                    fontSize(stakeView.toSp(10f))
                    color(stakeView.theme.color(0xFF141E32, 0xFFEFEFF4))
                }
            }
            QSText {
                attr {
                    text(stakeView.coverChange)
                    fontSize(stakeView.toSp(10f))
                    // Unlike the sibling rows, the value color comes from stakeView rather than a
                    // fixed theme gray.
                    color(stakeView.coverChangeColor)
                }
            }
        }
    }
}
