/*
 * Fills the given DivView as a caption/value line showing touchModel.cgbl, styled like the count
 * row: a 2-unit scaled top margin, a half-width light-gray caption, and a right-aligned
 * medium-weight value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 持股比例 Row（布局 + 点击数据）
 */
internal class UsBriefRatioRow(private val ctx: USBriefStockHolderView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            alignSelfStretch()
            marginTop(ctx.scaleIntForDensity(2))
        }

        row.addText {
            attr {
                text("持股比例")
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.lightGray)
                flex(1f)
            }
        }

        row.addText {
            attr {
                // If touchModel is null or has no cgbl, the placeholder "--" is rendered.
                text(ctx.touchModel?.cgbl ?: "--")
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.heavyGray)
                fontWeight500()
                textAlignRight()
                // The equal flex of 1 on both texts keeps the value column aligned with the other
                // rows that use the same split.
                flex(1f)
            }
        }
    }
}
