/*
 * Lays out the title area of a related-fund cell. It shows a highlighted title, a spacer, and then
 * a row with the fund icon, the highlighted name, optional badges and the deleting marker. Each
 * piece is a small class built from the cell, so its conditions, text and colours read the cell's
 * attr and theme when rendered.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView
import com.tencent.qqstock.kuikly.shared.widget.image

internal class SearchRelatedFundTitleRow(
    private val cell: SearchRelatedFundCellView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(SearchRelatedFundTitleRowStyle)
            searchResultHighlightText(SearchRelatedFundTitleHighlight(cell))
            View(SearchRelatedFundTitleSpacer)
            View {
                attr(SearchRelatedFundNameRowStyle)
                image(SearchRelatedFundIcon(cell))
                View(SearchRelatedFundSpacer)
                searchResultHighlightText(SearchRelatedFundName(cell))
                // This tag badge sits outside the vif/velseif pair below, so it can appear
                // alongside either badge.
                vif(
                    SearchRelatedFundTagCondition(cell),
                    SearchRelatedFundTagBlock(cell),
                )
                // Pairs with the velseif below, so at most one of the two badges appears. A fund
                // that meets both conditions shows only this one.
                vif(
                    SearchRelatedFundDelistCondition(cell),
                    {
                        // A 4-wide gap that separates the badge from the name or tag before it.
                        View {
                            attr {
                                width(4f)
                            }
                        }
                        View {
                            attr {
                                paddingLeft(2f)
                                paddingRight(2f)
                                paddingTop(1f)
                                paddingBottom(1f)
                                alignSelfCenter()
                                borderRadius(2f)
                                // The half-width solid border uses the same light gray as the
                                // badge text.
                                border(Border(0.5f, BorderStyle.SOLID, cell.theme.lightGray))
                            }
                            addText {
                                attr {
                                    text("\u9000\u5e02")
                                    color(cell.theme.lightGray)
                                    fontSize(10f)
                                }
                            }
                        }
                    },
                )
                // Labels show only when the delist condition above is false.
                velseif(
                    SearchRelatedFundLabelsCondition(cell),
                    SearchRelatedFundLabelsBlock(cell),
                )
                // A separate vif, so the deleting block follows the badges whether or not either
                // badge is shown.
                vif(
                    SearchRelatedFundDeletingCondition(cell),
                    SearchRelatedFundDeletingBlock(cell),
                )
            }
        }
    }
}

/** True when the cell's fund carries a non-empty labels string. */
internal class SearchRelatedFundLabelsCondition(
    private val cell: SearchRelatedFundCellView,
) : () -> Boolean {
    /**
     * The !! throws if the cell has no fund, so this condition must only run on a cell that holds
     * a fund.
     */
    override fun invoke(): Boolean =
        cell.attr.fund!!.labels.isNotEmpty()
}
