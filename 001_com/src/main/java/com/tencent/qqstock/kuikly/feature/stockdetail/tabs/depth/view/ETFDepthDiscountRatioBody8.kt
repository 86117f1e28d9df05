/*
 * Fills a horizontal strip with three text cells of equal flex: a small gray left-aligned
 * "IOPV(元)" label, a centered bold value, and a right-aligned date. The value's text and color
 * both come from the owning view's getIopvText and getIopvColor, so any formatting or coloring
 * rules live there.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ETFDepthDiscountRatioBody8(private val view: ETFDepthDiscountRatioView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr {
        }
        divView.addText {
            attr {
                flex(1f)
                color(view.theme.lightGray)
                fontSize(view.scaleWithGear3(10f))
                textAlignLeft()
                text("IOPV(元)")
            }
        }
        divView.addText {
            attr {
                flex(1f)
                textAlignCenter()
                text(view.getIopvText())
                color(view.getIopvColor())
                fontSize(view.scaleWithGear3(13f))
                fontWeight.w600()
            }
        }
        divView.addText {
            attr {
                flex(1f)
                color(view.theme.lightGray)
                fontSize(view.scaleWithGear3(10f))
                textAlignRight()
                // Shows the date of the last graph item, or "--" when graphModel or items is null
                // or the list is empty, because lastOrNull returns null for an empty list.
                val lastDate = view.viewModel.graphModel?.items?.lastOrNull()?.date ?: "--"
                text(lastDate)
            }
        }
    }
}
