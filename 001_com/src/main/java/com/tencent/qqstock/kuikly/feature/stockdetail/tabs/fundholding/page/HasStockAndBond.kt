/*
 * Returns true only when holding data exists with non-empty stock and bond lists; a null at any
 * step gives false through == true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

/**
 * 是否有重仓股票和重仓债券数据
 */
internal class HasStockAndBond(private val page: QSStockDetailFundHoldingTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.holdingData?.stock?.isNotEmpty() == true &&
                page.holdingData?.bond?.isNotEmpty() == true
    }
}
