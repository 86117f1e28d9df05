/*
 * Builds the delete control for a related-fund search cell. It is a 50-wide row, pushed right with
 * 15 padding, that holds one icon-font glyph. A click hands the cell's fund to the cell's delete
 * handler. The block is given to a ConditionView, so it exists only while that view's condition
 * holds.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class SearchRelatedFundDeleteBlock(
    private val cell: SearchRelatedFundCellView,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        with(view) {
            View {
                attr {
                    width(50f)
                    flexDirectionRow()
                    alignSelfStretch()
                    justifyContentFlexEnd()
                    paddingRight(15f)
                }
                event {
                    click {
                        // The fund and handler are read at click time. If the cell has no fund or
                        // no handler is set, the click does nothing.
                        cell.attr.fund?.let { fund ->
                            cell.eventOf().deleteClickHandler?.invoke(fund)
                        }
                    }
                }
                addText {
                    attr {
                        alignSelfCenter()
                        text("\ue61a")
                        fontFamily("QQStockIcon")
                        fontSize(12f)
                        color(cell.theme.lightGray)
                    }
                }
            }
        }
    }
}
