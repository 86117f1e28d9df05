/*
 * Builds one label-and-value row inside a DivView supplied by the caller, with the fixed 持股比例
 * label on the left and stakeView.coverPercent on the right. Because the class is itself a
 * (DivView) -> Unit, an instance can be passed wherever a view-building block is expected. All
 * text, scaling and colors are read from the shared HKStakeView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 持股比例行 */
internal class HKStakeHoldingRow(private val stakeView: HKStakeView) :
    (DivView) -> Unit {

    override fun invoke(view: DivView) {
        with(view) {
            attr {
                flexDirectionRow()
                // Space-between pushes the two texts to opposite edges of the row.
                justifyContentSpaceBetween()
                marginBottom(stakeView.scaleForDensity(2f))
            }
            addText {
                attr {
                    text("持股比例")
                    fontSize(stakeView.scaleLimitedGear5(10f))
                    color(stakeView.theme.color(0xFF141E32, 0xFFEFEFF4))
                }
            }
            addText {
                attr {
                    text(stakeView.coverPercent)
                    // The value uses the same scaled 10f size as the label so both texts line up
                    // in height.
                    fontSize(stakeView.scaleLimitedGear5(10f))
                    color(stakeView.theme.heavyGray)
                }
            }
        }
    }
}
