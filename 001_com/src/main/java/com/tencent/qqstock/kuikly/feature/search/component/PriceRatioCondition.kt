/*
 * Adds one text child, styled by PriceRatioTextBlock. StockCellBodyBlock shows it only when
 * PriceRatioVisibleCondition holds.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PriceRatioCondition(private val ctx: SearchStockCellView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.addText(init = PriceRatioTextBlock(ctx))
    }
}
