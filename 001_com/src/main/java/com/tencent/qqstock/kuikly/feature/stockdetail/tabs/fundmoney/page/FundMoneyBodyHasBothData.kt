/*
 * Visibility condition for the separator: true only when both sections hold data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page

internal class FundMoneyBodyHasBothData(private val page: FundMoneyModulePage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.hasCwjsgData && page.hasJjfeData
    }
}
