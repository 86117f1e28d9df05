/*
 * Builds a ConditionView's content for the fund holding tab. It creates a container styled by
 * FundHoldingDivAttr, a text styled by FundHoldingTextBlock, and a selector anchor that shows the
 * selected date followed by an icon. All values are read from the page when the block runs, and
 * tapping the anchor calls page.showDateSelector.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class FundHoldingConditionBlock(
    private val page: QSStockDetailFundHoldingTabPage
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View {
            attr(FundHoldingDivAttr(page))
            addText {
                attr(FundHoldingTextBlock(page))
            }
            QSSelectorAnchorView {
                ref(FundHoldingAnchorRef(page))
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                event {
                    click {
                        page.showDateSelector()
                    }
                }
                addText {
                    attr {
                        // Shows an empty label when selectedDateIndex is past the end of
                        // dateSelector, so the list is never read out of range; for example, index
                        // 3 with three dates gives "".
                        text(
                            if (page.selectedDateIndex < page.dateSelector.size) {
                                page.dateSelector[page.selectedDateIndex]
                            } else ""
                        )
                        fontSize(page.scaleLimitedGear5(12f))
                        color(page.theme.midGray)
                    }
                }
                addText {
                    attr {
                        // The glyph is drawn in iconFontFamily at 6f, half the date label's 12f,
                        // with a 4f density-scaled gap before it.
                        text("\uE601")
                        fontFamily(iconFontFamily)
                        fontSize(page.scaleLimitedGear5(6f))
                        color(page.theme.midGray)
                        marginLeft(page.scaleForDensity(4f))
                    }
                }
            }
        }
    }
}
