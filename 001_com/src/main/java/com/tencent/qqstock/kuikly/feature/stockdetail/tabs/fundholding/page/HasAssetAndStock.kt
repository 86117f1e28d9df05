/*
 * Returns true only when the page's holding data exists and both its asset and stock lists are
 * non-empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

/**
 * 是否有资产明细和重仓股票数据
 */
internal class HasAssetAndStock(private val page: QSStockDetailFundHoldingTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        // A null holdingData or list makes the chain null, and == true turns that into false.
        return page.holdingData?.asset?.isNotEmpty() == true &&
                page.holdingData?.stock?.isNotEmpty() == true
    }
}
