/*
 * True only while the page's loadState is SUCCESS, and any other load state makes the guarded
 * branch false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

internal class EarningsListIsSuccessCondition(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.loadState == QSStockDetailUSEarningsDisclosureListPage.LoadState.SUCCESS
    }
}
