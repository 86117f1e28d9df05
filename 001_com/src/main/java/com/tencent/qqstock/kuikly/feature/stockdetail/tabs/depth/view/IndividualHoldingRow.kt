/*
 * Builds the individual-holding row: a caption on the left and, right-aligned, the individual
 * holding from the view's touchModel. Both texts take their font scale and theme colors from the
 * view, with a light gray caption and a medium-weight heavy gray value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class IndividualHoldingRow(
    private val view: ETFDepthHolderStructureView,
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        // These are the same layout settings as HolderCountRowStyle, copied inline, so a change
        // made there does not reach this row.
        row.attr {
            flex_2(1f)
            flexDirectionRow()
            alignSelfStretch()
            justifyContentSpaceBetween()
        }
        row.addText {
            attr {
                flex_2(5f)
                lines(1)
                text("个人持仓")
                fontSize(view.scaleIntLimitedGear3(10))
                alignSelfCenter()
                color(view.theme.lightGray)
            }
        }
        row.addText {
            attr {
                text(
                    view.touchModel?.individualHolding?.let { if (it.isValid()) it.toStringP() else null } ?: "--"
                )
                flex_2(4f)
                lines(1)
                textAlignRight()
                fontSize(view.scaleIntLimitedGear3(10))
                alignSelfCenter()
                color(view.theme.heavyGray)
                fontWeightMedium()
            }
        }
    }
}
