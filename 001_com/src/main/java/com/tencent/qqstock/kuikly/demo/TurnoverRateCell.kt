/*
 * Wraps one StockItem so its turnoverRate can be drawn as a rank-list cell; the instance is itself
 * the (ViewContainer) -> Unit builder.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.qsRankListValue

/**
 * 换手率列渲染器（带颜色）
 */
internal class TurnoverRateCell(private val item: StockItem) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(container: ViewContainer<*, *>) {
        qsRankListValue(container) {
            attr {
                // coloredValue, not value, is set here, as in the price change and ratio cells.
                coloredValue = item.turnoverRate
            }
        }
    }
}
