/*
 * True for one to five assets: zero gives false, five gives true, six gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class SmallAssetsCondition(private val page: FundHoldingModulePage) : () -> Boolean {
    override fun invoke(): Boolean = !page.assets.isEmpty() && page.assets.size <= 5
}
