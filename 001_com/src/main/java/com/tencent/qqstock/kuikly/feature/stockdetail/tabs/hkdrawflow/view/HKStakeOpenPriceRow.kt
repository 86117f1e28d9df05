/*
 * Builds the 开盘价 row inside a caller's DivView, with the label on the left and stakeView.coverOpen
 * on the right in theme.heavyGray. Layout, font size and label color are written out again in each
 * sibling row file, so any shared styling change has to be repeated in every one of them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 开盘价行 */
internal class HKStakeOpenPriceRow(private val stakeView: HKStakeView) :
    (DivView) -> Unit {

    override fun invoke(view: DivView) {
        with(view) {
            attr {
                flexDirectionRow()
                justifyContentSpaceBetween()
                marginBottom(stakeView.scaleForDensity(2f))
            }
            addText {
                attr {
                    text("开盘价")
                    fontSize(stakeView.scaleLimitedGear5(10f))
                    // The label color comes from theme.color given two fixed ARGB values, the same
                    // pair used for the other rows' labels.
                    color(stakeView.theme.color(0xFF141E32, 0xFFEFEFF4))
                }
            }
            addText {
                attr {
                    text(stakeView.coverOpen)
                    fontSize(stakeView.scaleLimitedGear5(10f))
                    color(stakeView.theme.heavyGray)
                }
            }
        }
    }
}
