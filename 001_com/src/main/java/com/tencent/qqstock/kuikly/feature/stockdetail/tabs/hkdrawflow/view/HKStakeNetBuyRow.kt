/*
 * Builds the 净买入股数 row inside a caller's DivView, with the label on the left and
 * stakeView.coverChange on the right. Its layout matches the other stake rows. Unlike those rows,
 * the value's color is read from stakeView.coverChangeColor rather than from the fixed
 * theme.heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 净买入股数行 */
internal class HKStakeNetBuyRow(private val stakeView: HKStakeView) :
    (DivView) -> Unit {

    override fun invoke(view: DivView) {
        with(view) {
            attr {
                flexDirectionRow()
                justifyContentSpaceBetween()
                // The 2f bottom margin goes through stakeView.scaleForDensity, so the spacing
                // under the row follows screen density.
                marginBottom(stakeView.scaleForDensity(2f))
            }
            addText {
                attr {
                    text("净买入股数")
                    fontSize(stakeView.scaleLimitedGear5(10f))
                    color(stakeView.theme.color(0xFF141E32, 0xFFEFEFF4))
                }
            }
            addText {
                attr {
                    text(stakeView.coverChange)
                    fontSize(stakeView.scaleLimitedGear5(10f))
                    // This is the only value color in these rows that comes from a stakeView
                    // property instead of the theme.
                    color(stakeView.coverChangeColor)
                }
            }
        }
    }
}
