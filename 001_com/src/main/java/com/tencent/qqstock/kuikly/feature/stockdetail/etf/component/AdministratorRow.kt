/*
 * Builds one fixed-height row for the ETF sub-detail page: a semibold label, then the fund
 * administrator's name filling the remaining width. Because an instance is a function on DivView,
 * it can be passed wherever a view-building block is expected. It reads the page's theme, scaling
 * helpers and data each time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addAutoFitTextView
import com.tencent.qqstock.kuikly.widget.basic.addText

// Row with a label on the left and the fund administrator right-aligned.
private class AdministratorRow(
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
                text("基金公司")
                fontWeightSemiBold()
                fontSize(page.scaleWithGear5(14f))
                color(page.theme.heavyGray)
            }
        }

        view.addAutoFitTextView {
            attr {
                flex(1f)
                lines(1)
                textAlignRight()
                // Dashes are shown when the data, its info or the name is null.
                text(page.subDetailData?.info?.administrator ?: "--")
                fontSize(page.scaleWithGear5(14f))
                color(page.theme.heavyGray)
            }
        }
    }
}
