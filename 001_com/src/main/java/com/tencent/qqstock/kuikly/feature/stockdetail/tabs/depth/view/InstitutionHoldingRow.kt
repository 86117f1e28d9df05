/*
 * Builds the institution-holding row: a caption on the left and, right-aligned, the institution
 * holding from the view's touchModel. It mirrors IndividualHoldingRow, reading font scale and
 * theme colors from the view, with a light gray caption and a medium-weight heavy gray value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class InstitutionHoldingRow(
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
                text("机构持仓")
                fontSize(view.scaleIntLimitedGear3(10))
                alignSelfCenter()
                color(view.theme.lightGray)
            }
        }
        row.addText {
            attr {
                text(
                    view.touchModel?.institutionHolding?.let { if (it.isValid()) it.toStringP() else null } ?: "--"
                )
                flex_2(4f)
                lines(1)
                fontSize(view.scaleIntLimitedGear3(10))
                alignSelfCenter()
                textAlignRight()
                color(view.theme.heavyGray)
                fontWeightMedium()
            }
        }
    }
}
