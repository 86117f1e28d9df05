/*
 * Condition lambda returning the page's current hasData flag at each evaluation.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class FundHoldingHasDataCondition(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.hasData
    }
}
