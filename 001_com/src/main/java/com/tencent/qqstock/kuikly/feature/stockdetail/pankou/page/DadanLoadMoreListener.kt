/*
 * Handles the outcome of a load-more request for the large-order list. It clears the provider's
 * loading flag, merges the returned totals into the stored data, and refreshes the page's ratio
 * and display list. It then ends the footer refresh with a state that matches the result.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BigDealData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider.DaDanLoadMoreCallback
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider.FenjiaDadanDataProvider

class DadanLoadMoreListener(
    private val provider: FenjiaDadanDataProvider,
    private val page: FenJiaDaDanPage
) : DaDanLoadMoreCallback {

    override fun onLoadMoreComplete(data: BigDealData, hasMore: Boolean) {
        // Reset on both the success and failure paths.
        provider.dadanIsLoading = false
        provider.dadanHasMoreData = hasMore

        // Take the new totals and description, keep the rest of the current data
        val current = provider.bigDealData
        // With no stored data yet, the whole response becomes the stored data.
        provider.bigDealData = if (current != null) {
            current.copy(
                mTotalBuy = data.mTotalBuy,
                mTotalSale = data.mTotalSale,
                mTotalPeace = data.mTotalPeace,
                mTotalVolume = data.mTotalVolume,
                mDescription = data.mDescription
            )
        } else {
            data
        }

        // Runs after the merge so the ratio and list read the updated totals.
        page.updateDadanRatio()
        page.syncDadanDisplayList()

        if (hasMore) {
            page.dadanFooterRefreshRef?.view?.endRefresh(FooterRefreshEndState.SUCCESS)
        } else {
            page.dadanFooterRefreshRef?.view?.endRefresh(FooterRefreshEndState.NONE_MORE_DATA)
        }
    }

    override fun onLoadMoreFailed() {
        provider.dadanIsLoading = false
        page.dadanFooterRefreshRef?.view?.endRefresh(FooterRefreshEndState.FAILURE)
    }
}
