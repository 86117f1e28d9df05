/*
 * Returns true only when the page's holding data has a non-empty stock list; a null at any step
 * gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

/**
 * 是否有重仓股票数据
 */
internal class HasStock(private val page: QSStockDetailFundHoldingTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.holdingData?.stock?.isNotEmpty() == true
    }
}
