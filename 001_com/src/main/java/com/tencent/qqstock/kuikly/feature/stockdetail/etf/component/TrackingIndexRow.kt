/*
 * Lays out one fixed-height row for the tracked index: a semibold label, then the index name
 * filling the remaining width, right-aligned. Unlike the administrator row, it uses addText rather
 * than an auto-fit view for the value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

// Row with a label on the left and the tracked index name right-aligned.
private class TrackingIndexRow(
    private val page: StockDetailETFSubDetailPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            height(page.scaleForDensity(44f))
            flexDirectionRow()
            alignItemsCenter()
        }

        view.addText {
            attr {
                text("跟踪指数")
                fontWeightSemiBold()
                fontSize(page.scaleWithGear5(14f))
                color(page.theme.heavyGray)
            }
        }

        view.addText {
            attr {
                flex(1f)
                lines(1)
                textAlignRight()
                // Dashes are shown when the data, its tracking index or the name is null.
                text(page.subDetailData?.trackingIndex?.name ?: "--")
                fontSize(page.scaleWithGear5(14f))
                color(page.theme.heavyGray)
            }
        }
    }
}
