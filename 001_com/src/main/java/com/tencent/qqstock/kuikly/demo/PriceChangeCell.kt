/*
 * Wraps one StockItem so its priceChange can be drawn as a rank-list cell; the instance is itself
 * the (ViewContainer) -> Unit builder.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.qsRankListValue

/**
 * 股价列渲染器：涨跌额列（带颜色）
 */
internal class PriceChangeCell(private val item: StockItem) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(container: ViewContainer<*, *>) {
        qsRankListValue(container) {
            attr {
                // coloredValue, not value, is set here, as in the ratio and turnover-rate cells.
                coloredValue = item.priceChange
            }
        }
    }
}
