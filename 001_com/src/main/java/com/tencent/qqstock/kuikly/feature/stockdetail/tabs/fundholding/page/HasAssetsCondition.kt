/*
 * Decides whether the asset section is shown: it needs one to five assets and at least one stock,
 * so six assets hide it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasAssetsCondition(
    private val page: FundHoldingModulePage,
) : () -> Boolean {
    override fun invoke(): Boolean =
        page.assets.isNotEmpty() && page.assets.size <= 5 && page.stocks.isNotEmpty()
}
