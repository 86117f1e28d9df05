/*
 * Reports whether the page currently holds any product entries, and returns false for an empty
 * list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class ProductCondition(
    private val page: FundHoldingModulePage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.products.isNotEmpty()
    }
}
