/*
 * Visibility condition for the money-flow section, reading the page's hasCwjsgData flag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page

internal class FundMoneyBodyHasCwjsgData(private val page: FundMoneyModulePage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.hasCwjsgData
    }
}
