/*
 * Lays out the scrollable right side as a single column: a header row of three cells, then one row
 * per entry of PositionListSource. Each row has a holding column, a price-and-cost column and a
 * today's-profit column. PositionListSource is the same source the left column iterates.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 持仓列表右侧可横向滚动的部分：表头“持有/可卖、最新/成本、今日盈亏”，下面每只持仓一行对应的数值
 */
internal class VifPositionScrollerChildren(private val home: MockTradeHome) : (ScrollerView<*, *>) -> Unit {
    override fun invoke(scroller: ScrollerView<*, *>) {
        scroller.attr(PositionTabScroller())
        scroller.View {
            attr(PositionTabColumnAttr)
            View {
                attr(PositionTabHeaderAttr(home))
                // The three header cells come in the same order as each row's three columns below.
                View {
                    attr { flexDirectionRow() }
                    View(PositionTabHoldingCell(home))
                    View(PositionTabLatestCell(home))
                    View(PositionTabProfitCell(home))
                }
            }
            // Only the index is used, and the item and count arguments are ignored; each cell
            // builder receives just the position and reads its data through home.
            vforIndex(PositionListSource(home)) { position, _, _ ->
                View {
                    attr(PositionItemRowAttr(home))
                    View(HoldNumColumn(home, position))
                    View {
                        attr(PositionTabLatestCellAttr(home))
                        addText(init = PositionPriceView(position, home))
                        addText { attr(PositionCostTextAttr(position, home)) }
                    }
                    View(EarnTodayColumn(home, position))
                }
            }
        }
    }
}
