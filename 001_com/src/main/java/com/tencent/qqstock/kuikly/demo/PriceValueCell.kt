/*
 * Wraps one StockItem so its price can be drawn as a rank-list cell; the instance is itself the
 * (ViewContainer) -> Unit builder.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.qsRankListValue

/**
 * 股价列渲染器：纯数值列
 */
internal class PriceValueCell(private val item: StockItem) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(container: ViewContainer<*, *>) {
        qsRankListValue(container) {
            attr {
                // value, not coloredValue, is set here, unlike the change, ratio and turnover-rate
                // cells.
                value = item.price
            }
        }
    }
}
