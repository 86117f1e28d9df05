/*
 * Turns the related-stock list into views by index parity, using vforIndex over a
 * RelatedStockHeader of the list, and hands each child the shared SubjectComposeView context.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.views.View

/**
 * 相关股票 视图
 *
 */
internal class RelatedStockCondition(private val relateStock : ObservableList<StockItem>, private val ctx: SubjectComposeView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.vforIndex(RelatedStockHeader(relateStock)) { value, index, _ ->
            if (index % 2 == 1) {
                // Odd indices get the whole list plus their index. With 5 stocks, 1 and 3 land
                // here, 4 is the lone last stock, and 0 and 2 get placeholders.
                View(RelatedStockItem(ctx, relateStock, index, value))
            } else if (index % 2 == 0 && index == relateStock.size - 1) {
                // 最后一个单独的股票
                SquareRelatedHq(RelatedStockLast(ctx, value))
            } else {
                View {
                    attr(RelatedStockPlaceholderAttr)
                }
            }
        }
    }
}
