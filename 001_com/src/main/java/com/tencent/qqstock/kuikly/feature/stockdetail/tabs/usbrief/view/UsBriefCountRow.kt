/*
 * Fills the given DivView as one caption/value line for the holder view: a fixed light-gray
 * caption on the left and the darker, medium-weight touchModel.jgs on the right.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 机构数 Row（布局 + 点击数据）
 */
internal class UsBriefCountRow(private val ctx: USBriefStockHolderView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            alignSelfStretch()
            // The density-scaled 2-unit top margin spaces this line from what precedes it in its
            // parent.
            marginTop(ctx.scaleIntForDensity(2))
        }

        row.addText {
            attr {
                text("机构数")
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.lightGray)
                // Both texts take flex 1, so each gets half the row width and the caption length
                // never squeezes the value.
                flex(1f)
            }
        }

        row.addText {
            attr {
                // A null touchModel or a null jgs both fall back to the "--" placeholder.
                text(ctx.touchModel?.jgs ?: "--")
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.heavyGray)
                fontWeight500()
                textAlignRight()
                flex(1f)
            }
        }
    }
}
